/*
 * Shows one order and follows its server status. onCreate takes the order either from a "response"
 * extra, using API.getLastOrder and appending it to DataProvider.or_list, or by matching the
 * "order_id" extra against or_list with a fallback to API.getLastOrder. Both switchFragment
 * overloads remove cur_frag, map the state to a fragment and replace the menu fragment. A Timer
 * runs Task every second; on state 1 it posts back to the main thread to rerun switchFragment with
 * the polled response, and states 9 or 10 only stop the polling. CancelFragment swaps in
 * CancelOrderFragment and stops the timer.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends Activity implements TimerListener{
	/**
	 * The order on screen; a null value makes switchFragment finish the activity and prevents
	 * polling from starting.
	 */
	public Order visible_order;
	/**
	 * The single order fragment currently added; each switch removes it before adding another.
	 */
	private Fragment cur_frag;
	/**
	 * Created in onCreate and cancelled by CancelFragment or onDestroy; a cancelled Timer cannot
	 * schedule again.
	 */
	private Timer timer;
	private API api;
	
	@Override
    public void onBackPressed() {
        // Looked up by the tag that switchFragment uses when it re-adds the menu.
        MenuFragment menu = (MenuFragment) getFragmentManager().findFragmentByTag("menu_fragment");
        if (menu.visible==true){
        	menu.hideMenu();
        }
        else{
        	// On the cancel screen, back returns to the order view instead of leaving.
        	if(CancelOrderFragment.class.isInstance(cur_frag)){
				switchFragment(visible_order);
			}
        	else {
        		finish();
        	}
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataProvider dp = DataProvider.getInstance();
		setContentView(R.layout.activity_order);

		Intent intent = getIntent();
		// When the extra is missing, order id 1 is searched for.
		int order_id = intent.getIntExtra("order_id", 1);
		String response = intent.getStringExtra("response");
		Order clicked_order=null;
		api = new API(OrderActivity.this);
		//проверяем наличие строки response
		if (response!=null){
			// Path for a status response handed in by the caller: the order is the last one read
			// back through API.
			clicked_order=api.getLastOrder();
			visible_order=clicked_order;
			if (dp.or_list==null){
				dp.or_list=new ArrayList<Order>();
			}
			
			// Appends unless the last list element is this same object (a reference check), so
			// reopening the same instance adds no duplicate.
			if(dp.or_list.size()<1){
				dp.or_list.add(visible_order);
			}
			else if (dp.or_list.get(dp.or_list.size()-1)!=visible_order){
				dp.or_list.add(visible_order);
			}	
			// The response is parsed directly, so this path makes no status request.
			switchFragment(clicked_order, response);
		}
		else{
			// With no list, no fragment is chosen and visible_order stays null, so no polling is
			// scheduled either.
			if (dp.or_list!=null){
				//ищем в массиве заказ с соответствующим айди
				for (int i = 0; i < dp.or_list.size(); i++) {
					clicked_order = dp.or_list.get(i); 
		    		// If no id matches here or in the held order, clicked_order ends null and
		    		// switchFragment closes the activity.
		    		if (clicked_order.order_id==order_id){
		    			break;
		    		}		    
		    		clicked_order = null;
				}
				// The held order is not in the search list; it is read back as the start resumes it.
				Order last_order=clicked_order==null ? api.getLastOrder() : null;
				if (last_order!=null && last_order.order_id==order_id){
					clicked_order=last_order;
				}
				// Stored even when null, which clears any previous current order.
				dp.current_order=clicked_order;
				visible_order=clicked_order;
				switchFragment(clicked_order);
			}
		}
		timer = new Timer();
        // Polling starts at once and repeats every 1000 ms until a terminal state or onDestroy;
        // a screen that found no order has nothing to poll.
        if (visible_order!=null){
        	timer.scheduleAtFixedRate(new Task(this, visible_order), 0, 1000);
        }
    }

	// состояние активности не сохраняется
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Polling stops here, and going back from the cancel screen reruns switchFragment without
	 * scheduling it again.
	 */
	public void CancelFragment(Order clicked_order) {
		if(this.cur_frag != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this.cur_frag);
			ft.commit();
		}
		// показываем фрагмент отмены заказа
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		CancelOrderFragment cancel_fragment = new CancelOrderFragment();
		cancel_fragment.visible_order=clicked_order;
		this.cur_frag = cancel_fragment;
		ft.add(R.id.order_map_main_layout, cancel_fragment).commit();
		timer.cancel();
	}
	/**
	 * Fetches the status with a GET request before choosing a fragment. A failure in the request
	 * or the JSON shows an alert and leaves no order fragment, but the menu is still recreated.
	 */
	public void switchFragment(Order clicked_order) {
		if(this.cur_frag != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this.cur_frag);
			ft.commit();
		}
		DataProvider dp = DataProvider.getInstance();

		// Checks visible_order, not the argument, so a null argument with a known visible_order
		// still proceeds.
		if (visible_order==null){
			finish();
			return;
		}
		String url;
		// The status URL uses the order switched to, otherwise the order on screen.
		if (clicked_order!=null){
			 url = "http://dispatch.example/api/call/getstatus/" + String.valueOf(clicked_order.order_id);
		}
		else {
			 url = "http://dispatch.example/api/call/getstatus/" + String.valueOf(visible_order.order_id);
		}
        
		try {
			
			String response = api.SendRequest(url, "get", null);
			System.out.println(response);
			JSONObject jo = new JSONObject(response);
			
			// Expects a body shaped as {"data":{"state":...}}; a missing key throws JSONException.
			String status=jo.getJSONObject("data").getString("state");
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			
			// The text state becomes a number through API, using the current order id rather than
			// this order's id.
			int state=api.OrderStatus(status, dp.current_order_id);
			clicked_order.status=state;

			if (dp !=null && dp.current_order!=null){
				dp.current_order.status=state;
				visible_order.status=state;
			}
			else {
				visible_order.status=state;
			}
			
			//определеяем, какой фрагмент отобразить в активности
			switch (state){
				case 1:
					api.showAlert("Заявка отменена пользователем");
					break;
				case 2:
					ActiveOrderFragment act_ord_frag = new ActiveOrderFragment();
					act_ord_frag.visible_order=clicked_order;
					this.cur_frag = act_ord_frag;
					ft.add(R.id.order_map_main_layout, act_ord_frag).commit();
					break;
				case 3:
					showOrderFragment showOrderFragment = new showOrderFragment();
					showOrderFragment.visible_order = clicked_order;
					if (clicked_order != null) {
						dp.current_order = clicked_order;
					}
					this.cur_frag = showOrderFragment;
					ft.add(R.id.order_map_main_layout, showOrderFragment).commit();
					break;
				case 4: 
					ActiveOrderFragment act_ord_frag2 = new ActiveOrderFragment();
					act_ord_frag2.visible_order=clicked_order;
					this.cur_frag = act_ord_frag2;
					ft.add(R.id.order_map_main_layout, act_ord_frag2).commit();
					break;
				case 5:
					ActiveOrderFragment act_ord_frag4 = new ActiveOrderFragment();
					act_ord_frag4.visible_order=clicked_order;
					this.cur_frag = act_ord_frag4;
					ft.add(R.id.order_map_main_layout, act_ord_frag4).commit();
					break;
			}
		} 	catch (ClientProtocolException e) {
			e.printStackTrace();
			api.showAlert("Что-то пошло не так. Попробуйте ещё раз.");
		} 	catch (IOException e) {
			e.printStackTrace();
			api.showAlert("Что-то пошло не так. Попробуйте ещё раз.");
		} 	catch (JSONException e) {
			e.printStackTrace();
			api.showAlert("Что-то пошло не так. Попробуйте ещё раз.");
		}
		//удаляем старый фрагмент с меню
		MenuFragment menu = (MenuFragment) getFragmentManager().findFragmentByTag("menu_fragment");
		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    ft.remove(menu);
	    ft.commit();
	    
	    //добавляем новый фрагмент с меню
	    FragmentTransaction ft_m = getFragmentManager().beginTransaction();
	    MenuFragment menu_new=new MenuFragment();
	    ft_m.add(R.id.order_map_main_layout, menu_new, "menu_fragment");
	    ft_m.commit();
	}
	
	/**
	 * Used by onCreate and by Task through TimerListener, with the same state mapping but working
	 * from the given response. On state 1 it calls onBackPressed, which closes an open menu,
	 * returns from the cancel screen or finishes; JSON errors are only logged.
	 */
	@Override
	public void switchFragment(Order clicked_order, String response) {
		if(this.cur_frag != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(this.cur_frag);
			ft.commit();
		}
		
		DataProvider dp = DataProvider.getInstance();

		FragmentTransaction ft;
		try {
			JSONObject jo = new JSONObject(response);

			String status=jo.getJSONObject("data").getString("state");
			ft = getFragmentManager().beginTransaction();

			int state=api.OrderStatus(status, dp.current_order_id);
			clicked_order.status=state;
			
			//определеяем, какой фрагмент отобразить в активности
			switch (state){
				case 1:
					api.showAlert("Заявка отменена пользователем");
					onBackPressed();
					break;
				case 2:
					ActiveOrderFragment act_ord_frag = new ActiveOrderFragment();
					act_ord_frag.visible_order=clicked_order;
					this.cur_frag = act_ord_frag;
					ft.add(R.id.order_map_main_layout, act_ord_frag).commit();
					break;
				case 3:
					showOrderFragment showOrderFragment = new showOrderFragment();
					showOrderFragment.visible_order = clicked_order;
					if (clicked_order != null) {
						dp.current_order = clicked_order;
					}
					this.cur_frag = showOrderFragment;
					ft.add(R.id.order_map_main_layout, showOrderFragment).commit();
					break;
				case 4: 
					ActiveOrderFragment act_ord_frag2 = new ActiveOrderFragment();
					act_ord_frag2.visible_order=clicked_order;
					this.cur_frag = act_ord_frag2;
					ft.add(R.id.order_map_main_layout, act_ord_frag2).commit();
					break;
				case 5:
					ActiveOrderFragment act_ord_frag4 = new ActiveOrderFragment();
					act_ord_frag4.visible_order=clicked_order;
					this.cur_frag = act_ord_frag4;
					ft.add(R.id.order_map_main_layout, act_ord_frag4).commit();
					break;
			}
		} 	catch (JSONException e) {
			e.printStackTrace();
		}
		//удаляем старый фрагмент с меню
		MenuFragment menu = (MenuFragment) getFragmentManager().findFragmentByTag("menu_fragment");
		ft = getFragmentManager().beginTransaction();
	    ft.remove(menu);
	    ft.commit();
	    
	    //добавляем новый фрагмент с меню
	    FragmentTransaction ft_m = getFragmentManager().beginTransaction();
	    MenuFragment menu_new=new MenuFragment();
	    ft_m.add(R.id.order_map_main_layout, menu_new, "menu_fragment");
	    ft_m.commit();
	}
	
	/**
	 * Polls the order's status on the timer thread and hands UI work to the main thread through
	 * updateUI.
	 */
	private class Task extends TimerTask {
        private final TimerListener timerListener;
        private final Order order;
        /**
         * The last polled body, which updateUI reads later on the main thread.
         */
        private String response="";

        public Task(final TimerListener timerListener, Order order) {
            this.timerListener = timerListener;
            this.order = order;
        }
        
        @Override
        public void run() {
        	// Builds the request from the activity's visible_order, not from the order captured in
        	// this task.
        	String url="http://dispatch.example/api/call/getstatus/"+String.valueOf(visible_order.order_id);
        	
        	try {
    			// Polls with "post", while switchFragment fetches the same URL with "get".
    			response = api.SendRequest(url, "post", null);
    			JSONObject jo = new JSONObject(response);
    			String status=jo.getJSONObject("data").getString("state");
    			
    			int state=api.OrderStatus(status, visible_order.order_id);
    			
    			//Заявка отменена: останавливаем опрос и обновляем экран.
    			if (state==1){
    				cancel();
    				updateUI.sendEmptyMessage(0);
    			}
    			else if (state==9 || state==10){
    				cancel();
    			}
    		} 	catch (ClientProtocolException e) {
    			e.printStackTrace();
    		} 	catch (IOException e) {
    			e.printStackTrace();
    		} 	catch (JSONException e) {
    			e.printStackTrace();
    		}
        	catch (Exception e) {
    			e.printStackTrace();
    		}
        } 
        
        /**
         * Created while onCreate builds the task on the main thread, so dispatchMessage runs
         * there, where fragment transactions are allowed.
         */
        private Handler updateUI = new Handler() {
        	@Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                timerListener.switchFragment(order, response);
            }
        };

        private Handler update = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                timerListener.close();
            }
        };
    }
	/**
	 * Shows a modal alert that cannot be cancelled, so the user must press OK, which opens
	 * OrdersMapActivity and finishes this screen; a toast repeats the message.
	 */
	@Override
	public void close() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Внимание!")
				.setMessage("Заявка была отменена пользователем")
				.setIcon(R.drawable.icon).setCancelable(false)
				.setNegativeButton("ОК",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Intent intent =
					            new Intent(getApplicationContext(), OrdersMapActivity.class);
					            startActivity(intent);
					            finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
		Toast.makeText(this, "Заявка отменена пользователем",
				Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Stops polling so Task does not keep sending requests after the screen is gone.
		timer.cancel();
	}
}
