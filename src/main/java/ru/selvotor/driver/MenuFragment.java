/*
 * Slide-out menu shared by several screens. onCreateView inflates menulayout, registers this
 * fragment as the click listener of the menu's controls, and onClick dispatches on the view id.
 * showMenu and hideMenu switch the menu panel, logo images, arrow and back icon as mirrored
 * opposites, enable the forward button or the back button in turn, and set visible, which host
 * activities read in onBackPressed. The active-order and call-customer entries are black and get a
 * listener only while DataProvider.current_order_id is positive; otherwise they are gray. refresh
 * reapplies that rule each time the menu opens.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuFragment extends Fragment implements View.OnClickListener  {
	private OnItemSelectedListener listener;
	/**
	 * True between showMenu and hideMenu; it starts false, matching the panel being hidden at
	 * creation.
	 */
	public boolean visible;
	/**
	 * Reloaded from the "config" preferences file on every showMenu and onClick rather than cached
	 * once.
	 */
	public SharedPreferences config;
	public static final String APP_PREFERENCES = "config";
	/**
	 * Root view from onCreateView; refresh, hideMenu, showMenu and onClick find their views
	 * through it, so none of them may run before onCreateView.
	 */
	View main_view;
	
	
	
	
    public interface OnItemSelectedListener {
        public void onRssItemSelected(String link);
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
    	// Inflated with attach set to false because the framework attaches the returned view to
    	// the container itself.
    	View view = inflater.inflate(R.layout.menulayout, container, false);
    	main_view=view;
    	
    	Button menu_button=(Button)view.findViewById(R.id.close_menu2);
    	menu_button.setOnClickListener(this);
    	Button menu_button2=(Button)view.findViewById(R.id.menu_button);
    	menu_button2.setOnClickListener(this);
    	Button button = (Button) main_view.findViewById(R.id.button5);
    	button.setOnClickListener(this);
    	Button menu_button3=(Button)view.findViewById(R.id.menu_map_search);
    	menu_button3.setOnClickListener(this);
    	Button menu_button4=(Button)view.findViewById(R.id.menu_auto_settings);
    	menu_button4.setOnClickListener(this);
    	Button menu_button5=(Button)view.findViewById(R.id.menu_intro2);
    	menu_button5.setOnClickListener(this);
    	Button menu_button6=(Button)view.findViewById(R.id.menu_table_search);
    	menu_button6.setOnClickListener(this);
    	Button menu_button7=(Button)view.findViewById(R.id.menu_balance);
    	menu_button7.setOnClickListener(this);
    	Button menu_button8=(Button)view.findViewById(R.id.menu_license2);
    	menu_button8.setOnClickListener(this);
    	Button menu_button9=(Button)view.findViewById(R.id.menu_support2);
    	menu_button9.setOnClickListener(this);
    	Button menu_button10=(Button)view.findViewById(R.id.menu_forward_button);
    	menu_button10.setOnClickListener(this);
    	View leftview=view.findViewById(R.id.left_menu_view2);
    	leftview.setOnClickListener(this);
    	
    	RelativeLayout menu=(RelativeLayout)main_view.findViewById(R.id.menu_rel_lay);
        // The menu starts closed, so the default false of visible agrees with the panel state.
        menu.setVisibility(RelativeLayout.INVISIBLE);
    	
        DataProvider dp = DataProvider.getInstance();
        // Order-related entries depend on DataProvider.current_order_id at inflation time; for
        // example, 0 gives gray entries with no listener, so tapping them does nothing.
        if (dp.current_order_id>0){
        	Button act_ord=(Button)view.findViewById(R.id.menu_active_order2);
        	act_ord.setOnClickListener(this);
        	
        	act_ord.setTextColor(Color.parseColor("black"));
        	Button call_to_c=(Button)view.findViewById(R.id.menu_phone_customer);
        	call_to_c.setOnClickListener(this);
        	
        	call_to_c.setTextColor(Color.parseColor("black"));
        }
        else{
        	Button act_ord=(Button)view.findViewById(R.id.menu_active_order2);
        	act_ord.setTextColor(Color.parseColor("gray"));
        	Button call_to_c=(Button)view.findViewById(R.id.menu_phone_customer);
        	call_to_c.setTextColor(Color.parseColor("gray"));
        }
        
        // The log-out view is looked up as a plain View, so any view type with this id works.
        View logOut = view.findViewById(R.id.logOut);
		logOut.setOnClickListener(this);
        return view;
    }
    
    /**
     * Same rule as in onCreateView, run again because current_order_id may have changed since the
     * fragment was created. In the gray branch any listener set by an earlier pass stays in place.
     */
    public void refresh(){
    	DataProvider dp = DataProvider.getInstance();
        if (dp.current_order_id>0){
        	Button act_ord=(Button)main_view.findViewById(R.id.menu_active_order2);
        	act_ord.setOnClickListener(this);
        	
        	act_ord.setTextColor(Color.parseColor("black"));
        	Button call_to_c=(Button)main_view.findViewById(R.id.menu_phone_customer);
        	call_to_c.setOnClickListener(this);
        	
        	call_to_c.setTextColor(Color.parseColor("black"));
        }
        else{
        	Button act_ord=(Button)main_view.findViewById(R.id.menu_active_order2);
        	act_ord.setTextColor(Color.parseColor("gray"));
        	Button call_to_c=(Button)main_view.findViewById(R.id.menu_phone_customer);
        	call_to_c.setTextColor(Color.parseColor("gray"));
        }
    }
    
    /**
     * Restores the closed look: logo shown, the second image, arrow and forward button off, and
     * the back button and its icon back on so button5 can finish the host.
     */
    public void hideMenu(){
    	RelativeLayout menu=(RelativeLayout)main_view.findViewById(R.id.menu_rel_lay);
    	
    	menu.setVisibility(RelativeLayout.INVISIBLE);
    	ImageView img=(ImageView)main_view.findViewById(R.id.logo_view);
    	
    	ImageView img2=(ImageView)main_view.findViewById(R.id.imageView3);
    	
    	img.setVisibility(ImageView.VISIBLE);
    	img2.setVisibility(ImageView.INVISIBLE);
        
    	visible=false;
    	
    	ImageView arrow=(ImageView)main_view.findViewById(R.id.right_arrow);
    	arrow.setVisibility(ImageView.INVISIBLE);
    	
    	Button menu_forward=(Button)main_view.findViewById(R.id.menu_forward_button);
    	menu_forward.setEnabled(false);
    	Button b_back=(Button)main_view.findViewById(R.id.button5);
    	b_back.setEnabled(true);
    	ImageView back_ico=(ImageView)main_view.findViewById(R.id.imageView5);
    	back_ico.setVisibility(ImageView.VISIBLE);
    }
    /**
     * Opens the menu with the opposite settings to hideMenu, then fills the phone text and
     * re-checks the order entries.
     */
    public void showMenu(){
    	RelativeLayout menu=(RelativeLayout)main_view.findViewById(R.id.menu_rel_lay);
    	menu.setVisibility(RelativeLayout.VISIBLE);
    	ImageView img=(ImageView)main_view.findViewById(R.id.logo_view);
    	
    	ImageView img2=(ImageView)main_view.findViewById(R.id.imageView3);
    	
    	img.setVisibility(ImageView.INVISIBLE);
    	img2.setVisibility(ImageView.VISIBLE);
        
    	visible=true;
    	
    	ImageView arrow=(ImageView)main_view.findViewById(R.id.right_arrow);
    	arrow.setVisibility(ImageView.VISIBLE);
    	
    	Button menu_forward=(Button)main_view.findViewById(R.id.menu_forward_button);
    	menu_forward.setEnabled(true);
    	Button b_back=(Button)main_view.findViewById(R.id.button5);
    	b_back.setEnabled(false);
    	
    	ImageView back_ico=(ImageView)main_view.findViewById(R.id.imageView5);
    	back_ico.setVisibility(ImageView.INVISIBLE);
    	
    	TextView view = (TextView) main_view.findViewById(R.id.phone_text);
    	config=getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    	// The phone comes from the "phone" key, and an empty string is shown if it was never
    	// stored.
    	view.setText(config.getString("phone", ""));
    	
    	refresh();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
 
    public void updateDetail(){
    	
    }
    
	/**
	 * Every click builds an API, the preferences and a dialog first, but the dialog is shown only
	 * in the default branch.
	 */
	@Override
	public void onClick(View v) {
		RelativeLayout menu=(RelativeLayout)main_view.findViewById(R.id.menu_rel_lay);
		API api = new API(getActivity());
		TextView view = (TextView) main_view.findViewById(R.id.phone_text);
		DataProvider dp = DataProvider.getInstance();
		config=getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		// The OK listener is empty; pressing the button just dismisses the dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
		      
		   }
		});
		switch(v.getId()){
		case R.id.close_menu2:
			hideMenu();
			break;
		case R.id.menu_table_search:
			Intent table=new Intent(getActivity(), MapTableActivity.class);
			startActivity(table);
			break;
		case R.id.menu_map_search:
			Intent map=new Intent(getActivity(), OrdersMapActivity.class);
			startActivity(map);
			break;
		case R.id.menu_auto_settings:
			Intent def_set=new Intent(getActivity(), AutoParametres.class);
			startActivity(def_set);
			break;
		// button5 is only enabled while the menu is hidden, so this finishes the host only from
		// the closed state.
		case R.id.button5:
			getActivity().finish();
			break;
		case R.id.menu_forward_button:
			hideMenu();
			break;
		case R.id.menu_button:
			// Toggles on the panel's actual visibility, not on the visible field, so both stay in
			// step only through showMenu and hideMenu.
			if (menu.getVisibility()==RelativeLayout.INVISIBLE){
				showMenu();
			}
			else{
				hideMenu();
			}
			break;
		case R.id.menu_balance:
			Intent balance=new Intent(getActivity(), BalanceActivity.class);
			startActivity(balance);
			break;
		case R.id.menu_intro2:
			System.out.println("ssss");
		    api.toIntro();
			break;
		case R.id.menu_license2:
			api.toLicense();
			break;
		case R.id.menu_support2:
			api.toSupport();
			break;
		case R.id.menu_active_order2:
			Intent order_activity=new Intent(getActivity(), OrderActivity.class);
			// OrderActivity matches this id against DataProvider.or_list or the last order read
			// back through API.
			order_activity.putExtra("order_id", dp.current_order_id);
			startActivity(order_activity);
			break;
		case R.id.left_menu_view2:
			hideMenu();
			break;
		case R.id.logOut:
			// Logs out through API, opens MainActivity, then finishes the host so back does not
			// return to it.
			api.logOut();
			Intent main=new Intent(getActivity(), MainActivity.class);
			startActivity(main);
			getActivity().finish();
			break;
		// Any registered view without its own case, such as the call-customer button, ends here
		// and shows the notice dialog.
		default:
			alertDialog.setMessage("Данный функционал находится в разработке.");
			alertDialog.show();
			break;
		}
	}
}
