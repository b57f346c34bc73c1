/*
 * Shows a cancellation screen for one order and sends the chosen cancellation reason to the
 * server. onCreateView finds the views, fills them from visible_order and only then attaches click
 * listeners. Three reason rows and three radio buttons map to reason codes 3, 4 and 5, and
 * onCheckedChanged keeps at most one of them checked. The confirm button reads the checked radio
 * and calls API.cancel; on success it restarts OrdersMapActivity as a fresh task. Two call buttons
 * dial the client's phone.
 */
package ru.selvotor.driver;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CancelOrderFragment extends Fragment implements View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener
{
	private TextView order_info;
	private TextView a_target_view;
	private TextView b_target_view;
	
	private RelativeLayout cancel_1;
	private RelativeLayout cancel_2;
	private RelativeLayout cancel_3;
	
	private Button call_1;
	private Button call_2;
	private Button confirm_cancel_button;
	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	
	/**
	 * Must be assigned before onCreateView, because setData and confirm_cancel read it directly;
	 * only call_client falls back to DataProvider's current_order when it is null.
	 */
	public Order visible_order;
	
    @SuppressWarnings("deprecation")
	private void setListeners()
    {
    	cancel_1.setOnClickListener(this);
    	cancel_2.setOnClickListener(this);
    	cancel_3.setOnClickListener(this);
    	call_1.setOnClickListener(this);
    	call_2.setOnClickListener(this);
    	confirm_cancel_button.setOnClickListener(this);
    	
    }
    
    /**
     * All other fields stay null until this runs, so onCreateView calls it before setData and
     * setListeners. It also registers this fragment as the checked listener of the three radios.
     */
    @SuppressWarnings("deprecation")
	private void setFields(View v)
    {
    	order_info = (TextView) v.findViewById(R.id.order_info);
    	a_target_view = (TextView) v.findViewById(R.id.a_target_text);
    	b_target_view = (TextView) v.findViewById(R.id.b_target_text);
    	
    	cancel_1 = (RelativeLayout) v.findViewById(R.id.cancel_layout_1);
    	cancel_2 = (RelativeLayout) v.findViewById(R.id.cancel_layout_2);
    	cancel_3 = (RelativeLayout) v.findViewById(R.id.cancel_layout_3);
    	
    	call_1 = (Button) v.findViewById(R.id.call_1);
    	call_2 = (Button) v.findViewById(R.id.call_2);
    	
    	confirm_cancel_button = (Button) v.findViewById(R.id.confirm_cancel_button);
    	
    	radio1 = (RadioButton) v.findViewById(R.id.radioButton1);
    	radio2 = (RadioButton) v.findViewById(R.id.radioButton2);
    	radio3 = (RadioButton) v.findViewById(R.id.radioButton3);
    	radio1.setOnCheckedChangeListener(this);
    	radio2.setOnCheckedChangeListener(this);
    	radio3.setOnCheckedChangeListener(this);
    }
    
    @SuppressWarnings("deprecation")
	private void setData()
    {
		// The header is the order id followed by the current date in month-day-year form, e.g. id
		// 17 gives "#17-" plus that date.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
		String formattedDate = format.format(new Date().getTime());
		
    	order_info.setText("Заявка #" + visible_order.order_id + "-" + formattedDate);
    	// Addresses longer than ADRESS_MAX_SIZE (45) are cut to their first 45 characters, so a
    	// 60-character address shows characters 0 to 44.
    	if (visible_order.targetA.length() > Constants.ADRESS_MAX_SIZE) {
    		a_target_view.setText(visible_order.targetA.substring(0, Constants.ADRESS_MAX_SIZE));
        } else a_target_view.setText(visible_order.targetA);
    	// An empty destination B shows a placeholder instead of a blank; a non-empty one gets the
    	// same 45-character cut.
    	if (visible_order.targetB.length() <= 0) b_target_view.setText("Не указан");
    	else if (visible_order.targetB.length() > Constants.ADRESS_MAX_SIZE) {
    		b_target_view.setText(visible_order.targetB.substring(0, Constants.ADRESS_MAX_SIZE));
        } else b_target_view.setText(visible_order.targetB);
    	
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cancel_order_fragment, container, false);
        setFields(view);
        setData();
        setListeners();
        return view;
    }

    /**
     * Checks the radio for the given reason code and clears the other two. Codes other than 3, 4
     * or 5 leave all three unchanged.
     */
    private void selectReason(int reason)
    {
    	switch (reason) {
		case 3:
			radio1.setChecked(true);
			radio2.setChecked(false);
			radio3.setChecked(false);
			break;
		case 4:
			radio1.setChecked(false);
			radio2.setChecked(true);
			radio3.setChecked(false);
			break;
		case 5:
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(true);
			break;
		}
    }
    
    /**
     * Dials the client of visible_order, or the client of DataProvider's current_order when this
     * fragment has no order.
     */
    private void call_client()
    {
    	API api = new API(getActivity());
    	DataProvider dp = DataProvider.getInstance();
    	if (visible_order != null) {
    		api.call(visible_order.client_phone);
    	} else {
    		api.call(dp.current_order.client_phone);
    	}
    }
    
    /**
     * Maps the checked radio to a reason code: radio1 gives 3, radio2 gives 4 and radio3 gives 5.
     * Later checks override earlier ones, so if several were checked the highest code wins.
     * Returns false without sending anything when none is checked, and true after calling
     * API.cancel.
     */
    private boolean confirm_cancel()
    {
    	API api = new API(getActivity());
    	int reason = 0;
    	if (radio1.isChecked()) reason = 3;
    	if (radio2.isChecked()) reason = 4;
    	if (radio3.isChecked()) reason = 5;
    	if (reason == 0) return false;
    	api.cancel(visible_order.order_id, reason);
    	return true;
    }
    
    @Override
    public void onClick(View v)
    {
    	API api = new API(getActivity());
        switch (v.getId())
        {
        case R.id.cancel_layout_1:
        	selectReason(3);
        	System.out.println(v.getId());
        	break;
        case R.id.call_1:
        	call_client();
        	break;
        case R.id.cancel_layout_2:
        	selectReason(4);
        	System.out.println(v.getId());
        	break;
        case R.id.call_2:
        	call_client();
        	break;
        case R.id.cancel_layout_3:
        	selectReason(5);
        	System.out.println(v.getId());
        	break;
        case R.id.confirm_cancel_button:
        	if (confirm_cancel()) {
        		api.showAlert("Заявка успешно отменена.");
        		Intent or_map_ac = new Intent(getActivity(), OrdersMapActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the current task, so Back does not lead
                // back to this screen.
                or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(or_map_ac);
        	} else api.showAlert("Вы не выбрали причину");
        	
        	break;
        }
    }

    /**
     * Keeps the radios mutually exclusive: checking one unchecks the other two. Those
     * setChecked(false) calls fire this listener again with isChecked false, which does nothing,
     * so the calls do not loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId())
        {
        case R.id.radioButton1:
            if (isChecked) {
            	radio2.setChecked(false);
                radio3.setChecked(false);
            }
            break;
        case R.id.radioButton2:
            if (isChecked) {
                radio1.setChecked(false);
                radio3.setChecked(false);
            }
            break;
        case R.id.radioButton3:
            if (isChecked) {
                radio2.setChecked(false);
                radio1.setChecked(false);
            }
            break;
        }
    }
    
}
