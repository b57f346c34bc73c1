/*
 * Shows the orders near the driver's current position as a table and opens the chosen one in
 * OrderActivity. onCreate inflates the layout and runs createList, which fetches orders through
 * API for the city of DataProvider.cur_pos and adds one row per order; commit then renders the
 * rows. A row click goes through CustomClickListener to startNewActivity. That method hands the
 * fetched list to DataProvider.or_list, so OrderActivity can find the order by id.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import br.com.dina.ui.widget.UITableView;

import java.util.Iterator;
import java.util.List;

public class MapTableActivity extends Activity {
	
	UITableView tableView;
	/**
	 * Orders in row order, so a table click index maps directly to an entry here.
	 */
	List<Order> history;
	
	@Override
    public void onBackPressed() {
		
        MenuFragment menu = (MenuFragment) getFragmentManager().findFragmentById(R.id.menu_fragment);
        // While the slide menu is open, back only closes it, and a second press finishes the
        // activity.
        if (menu.visible==true){
        	menu.hideMenu();
        }
        else{
        finish();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_table);
		tableView = (UITableView) findViewById(R.id.tableView);
		
		// Rows must be added before commit, or the table renders without them.
		createList();
		Log.d("MapTableActivity", "total items: " + tableView.getCount());
        tableView.commit();
	}
	
	private void createList() {
    	DataProvider dp = DataProvider.getInstance();
        CustomClickListener listener = new CustomClickListener();
        tableView.setClickListener(listener);
        
        API api = new API(MapTableActivity.this);
        // The city id is derived in steps from the current position: position, then city, then id.
        history=api.getOrderList(api.getCityId(api.getCityFromPoint(dp.cur_pos)), dp.cur_pos);
        for (Iterator<Order> i = history.iterator(); i.hasNext(); ) {
            Order item = i.next();
            tableView.addBasicItem(item.targetA, item.targetB, item.price);
            System.out.println(item.targetA);
        }
        // An optional "alert" extra is shown only after the list is built, and only when it is
        // non-empty.
        String alert=getIntent().getStringExtra("alert");
		if (alert!=null && alert.length()>0){
			api.showAlert(alert);
		}
    }
    
    /**
     * The index comes from the table click and must be within history; the order is passed on by
     * id, which OrderActivity looks up in the list handed to DataProvider.
     */
    public void startNewActivity(int index) {
    	DataProvider.getInstance().or_list = history;
    	Order selected_item=history.get(index);
    	Intent i = new Intent(this, OrderActivity.class);
        i.putExtra("order_id", selected_item.order_id);
        startActivity(i);
    }
    
    private class CustomClickListener implements UITableView.ClickListener {
        @Override
        public void onClick(int index) {
            System.out.println(index);
            startNewActivity(index);
        }
    }
}
