/*
 * Shows one order to a driver and lets the driver bid on it, with the lowest price treated as
 * winning. onCreateView picks one of two layouts depending on whether the order has a B target. It
 * binds that layout's views, registers this fragment as the click listener and fills in the data;
 * the B-target path also asks the server for the bet status and may start a countdown. The inner
 * CountDownTimer calls betStatus on every tick, which refreshes prices and the outbid message and,
 * once the auction is final, either hands the order to OrderActivity or opens the map. Clicking
 * take_order sends a bet through bet or bet_without_B, and current_state, isRunning and timer are
 * shared by all these paths.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class showOrderFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set to true only by setFieldsWithBTarget; onClick uses it to choose between a priced bet and
     * bet_without_B.
     */
    private boolean with_B = false;
    /**
     * Root of the inflated layout, kept so the data methods can look up the comment views after
     * binding.
     */
    private View v;
    /**
     * Must be assigned by the caller before onCreateView runs; when it is null the plain layout is
     * inflated and nothing is bound or loaded.
     */
    public Order visible_order;
    public TextView order_info;
    public TextView a_target_view;
    public TextView b_target_view;
    public EditText current_price;
    public EditText driver_price;
    public TextView current_price_view;
    public TextView time_left;
    public TextView bet_error_view;
    public TextView success_timer;
    /**
     * The single active countdown; setSuccess and setDataWithBTarget replace it, and onTimeLeft,
     * onDestroy and the stale-order branch of betStatus cancel it.
     */
    public  bet_time_timer timer;
    public TextView success_message;
    public  Button bet_btn;
    public  Button to_map_btn;
    public RelativeLayout sucess_layout;
    public RelativeLayout to_map_a_btn;
    public RelativeLayout last_layout;
    public RelativeLayout def_layout;
    public LinearLayout linear_bet;

    /**
     * Becomes true in the timer's constructor and false in its onFinish; setSuccess reads it so
     * that it does not start a second countdown on top of a running one.
     */
    boolean isRunning = false;
    /**
     * 0 before any result, 1 after an accepted bet or a leading status from the server, 2 after
     * being outbid; in state 2 the price typed into current_price is what gets bet, and some
     * refreshes leave that field alone.
     */
    public  int current_state = 0;
    /**
     * Binds every view of the B-target layout, including the price fields and timer labels used by
     * the betting flow; it must run before setListenersWithBTarget and setDataWithBTarget, which
     * dereference these fields.
     */
    private void setFieldsWithBTarget(View v)
    {
        with_B = true;
        this.v = v;
        order_info = (TextView) v.findViewById(R.id.order_info);
        a_target_view = (TextView) v.findViewById(R.id.a_target_text);
        b_target_view = (TextView) v.findViewById(R.id.b_target_text);
        time_left       = (TextView) v.findViewById(R.id.order_time_left);
        bet_error_view  = (TextView) v.findViewById(R.id.bet_fail_view);
        success_message  = (TextView) v.findViewById(R.id.success_message);
        current_price_view  = (TextView) v.findViewById(R.id.current_price_view);
        success_timer  = (TextView) v.findViewById(R.id.success_timer);
        current_price  = (EditText) v.findViewById(R.id.current_price);
        driver_price  = (EditText) v.findViewById(R.id.driver_price);
        bet_btn =   (Button) v.findViewById(R.id.take_order);
        to_map_btn =   (Button) v.findViewById(R.id.to_map);
        to_map_a_btn =   (RelativeLayout) v.findViewById(R.id.layout_bottom);
        def_layout = (RelativeLayout) v.findViewById(R.id.default_layout);
        sucess_layout = (RelativeLayout) v.findViewById(R.id.sucess_layout);
        last_layout = (RelativeLayout)   v.findViewById(R.id.last_layout);
        linear_bet = (LinearLayout) v.findViewById(R.id.linear_bet);
    }

    private void setListenersYourOrder()
    {

    }

    private void setListenersCancelFragment() {
    }

    /**
     * All three views share onClick, which dispatches on the clicked view's id.
     */
    private void setListenersWithBTarget()
    {
        bet_btn.setOnClickListener(this);
        to_map_btn.setOnClickListener(this);
        to_map_a_btn.setOnClickListener(this);

    }
    /**
     * Switches the screen to the accepted-bet state: it hides the default panel and both buttons,
     * shows the success panel and a black confirmation, and locks current_price against editing. A
     * countdown of Constants.BET_MAX_TIME with one-second ticks starts only when none is running.
     */
    private void setSuccess(int price)
    {
        if(!isRunning){
        timer = new bet_time_timer(Constants.BET_MAX_TIME,1000);
        timer.start();}
        current_state = 1;
        success_message.setVisibility(View.VISIBLE);
        sucess_layout.setVisibility(View.VISIBLE);
        def_layout.setVisibility(View.GONE);
        bet_btn.setVisibility(View.GONE);
        to_map_btn.setVisibility(View.GONE);
        success_message.setVisibility(View.VISIBLE);
        bet_error_view.setVisibility(View.VISIBLE);
        bet_error_view.setText("Ваша ставка " + String.valueOf(price) + " руб. принята!");
        bet_error_view.setTextColor(Color.BLACK);
        current_price_view.setText("  Ваша ставка");
        current_price.setText(String.valueOf(price));
        last_layout.setBackgroundDrawable(null);
        current_price.setFocusable(false);
        current_price.setClickable(false);
        current_price.setFocusableInTouchMode(false);

    }
    /**
     * Used when the server reports that betting has not started yet, so neither the countdown text
     * nor a bet message is shown.
     */
    private void setDefault()
    {
        time_left.setVisibility(View.GONE);
        bet_error_view.setVisibility(View.GONE);
    }
    /**
     * Stores the order as DataProvider's current order, fills the header, addresses and comment,
     * then makes a synchronous statusBet call and uses its JSON to set prices, start the countdown
     * and show any outbid state. It reads visible_order without a null check, so onCreateView only
     * calls it when the order is set.
     */
    private void setDataWithBTarget()
    {
        DataProvider dp = DataProvider.getInstance();
        if(this.visible_order != null)
            dp.current_order = visible_order;
        API api = new API(getActivity());
        // The header becomes the order id, a hyphen, then today's date as month-day-year using the
        // device clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String date = dateFormat.format(new Date().getTime());
        order_info.setText("Заявка #" + visible_order.order_id + "-" + date);
        // Addresses longer than Constants.ADRESS_MAX_SIZE are cut to exactly that many characters,
        // while shorter ones are shown whole; the same rule applies to target B below.
        if(visible_order.targetA.length() > Constants.ADRESS_MAX_SIZE)
            a_target_view.setText(visible_order.targetA.substring(0,Constants.ADRESS_MAX_SIZE));
        else
            a_target_view.setText(visible_order.targetA);
        if(visible_order.targetB.length() > Constants.ADRESS_MAX_SIZE)
            b_target_view.setText(visible_order.targetB.substring(0,Constants.ADRESS_MAX_SIZE));
        else
            b_target_view.setText(visible_order.targetB);

        // TextUtils.isEmpty is true for both null and an empty string, so the comment block is
        // hidden in either case.
        boolean inComment = !TextUtils.isEmpty(visible_order.Comment);

        if(!inComment){
            v.findViewById(R.id.commentLayout).setVisibility(View.GONE);
        }else{
            TextView comment = (TextView)v.findViewById(R.id.comment);
            comment.setText(visible_order.Comment);}
        // Expected reply: a "success" flag and a "data" object with "final", "state",
        // "first_bet_time" and "current_price"; a missing key throws JSONException, caught at the
        // end, which leaves the remaining views as they were.
        String bet_info = api.statusBet(visible_order.order_id);
        try
        {
            JSONObject json = new JSONObject(bet_info);
            String success = json.getString("success");
            if("true".equals(success))
            {
                JSONObject data = json.getJSONObject("data");
                String final_mark = data.getString("final");
                String state = data.getString("state");
                String first_bet_time     = data.getString("first_bet_time");
                int price = data.getInt("current_price");
                // A current price of 0 means nobody has bid yet, so the suggested bet defaults to
                // 200; otherwise the suggestion undercuts by 10, so a current price of 350
                // suggests 340.
                if(price == 0)
                {
                    int driver_price_value = 200;
                    if(current_state != 2)
                        current_price.setText(String.valueOf(price));
                    driver_price.setText(String.valueOf(driver_price_value));
                }
                else
                {
                    int driver_price_value = price - 10;
                    current_price.setText(String.valueOf(price));
                    driver_price.setText(String.valueOf(driver_price_value));
                }
                // A final result with state "false" means the order went elsewhere, so the map
                // activity opens with an alert text passed in the "alert" extra.
                if("true".equals(final_mark))
                {
                    if("true".equals(state))
                    {}
                    if("false".equals(state)){
                        Intent i = new Intent(getActivity(),OrdersMapActivity.class);
                        i.putExtra("alert","Данная заявка уже не актуальна");
                        getActivity().startActivity(i);
                    }
                }
                if("false".equals(final_mark))
                {
                    // The text "false" means no first bet has been placed yet; any other value is
                    // parsed below as a timestamp in seconds.
                    if("false".equals(first_bet_time))
                    {

                        setDefault();
                    }
                    else
                    {
                        time_left.setVisibility(View.VISIBLE);
                        // first_bet_time is in seconds; the remaining betting window is computed from it
                        long time1 = Long.parseLong(first_bet_time);
                        // The end of the 60-second betting window is first_bet_time + 60 in seconds.
                        // The remaining time is that end minus the current epoch seconds, and it is
                        // multiplied by 1000 for the timer. With first_bet_time 1000 and a current
                        // time of 1010, the timer runs 50 s.
                        long time = time1 + 60;
                        long currentDate = new Date().getTime()/1000;
                        System.out.println(time);
                        System.out.println(currentDate);
                        time = time - currentDate;
                        System.out.println(time);
                        timer = new bet_time_timer(1000*time, 1000);
                        timer.start();
                        // getCurrentBet gives this driver's own bet on the order; 0 means the
                        // driver has not bid, so no bet message is shown.
                        int  driver_bet_price = api.getCurrentBet(visible_order.order_id);
                        System.out.println("Driver_bet_price" + driver_bet_price);
                        if(driver_bet_price == 0)
                        {
                            bet_error_view.setVisibility(View.GONE);
                        }
                        else
                        {
                            if("true".equals(state))
                            {

                            }
                            if("false".equals(state))
                            {
                                int cur_price = data.getInt("current_price");
                                // A server price below the driver's bet means someone undercut it:
                                // with a bet of 300 and a current price of 280, the outbid message
                                // appears, the price field is unlocked and the bet button returns.
                                if(cur_price < driver_bet_price)
                                {
                                    bet_error_view.setText("Ваша ставка " + String.valueOf(driver_bet_price) + " руб. перебита!");
                                    bet_error_view.setVisibility(View.VISIBLE);
                                    bet_error_view.setTextColor(Color.RED);
                                    current_state = 2;
                                    if(current_state != 2)
                                        current_price.setText(String.valueOf(cur_price - 10));
                                    current_price.setFocusable(true);
                                    current_price.setClickable(true);
                                    current_price.setFocusableInTouchMode(true);
                                    bet_btn.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    bet_error_view.setVisibility(View.GONE);
                                }
                                // The field text is parsed as an integer and compared with the
                                // server price; if they differ, the field is reset to 10 below the
                                // server price, so a server price of 280 with 300 in the field
                                // gives 270.
                                if(!Integer.valueOf(cur_price).equals(Integer.valueOf(current_price.getText().toString())))
                                {
                                    int driver_price_value = cur_price - 10;
                                    current_price.setText(String.valueOf(driver_price_value));
                                    current_price.setFocusable(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setTimer(long time)
    {
       long cur = new Date().getTime();
    }
    /**
     * Runs on every countdown tick and from onTimeLeft. It repeats the statusBet request,
     * refreshes the price fields, and on a final result either passes the order to
     * OrderActivity.switchFragment or opens the map. The host activity is cast to OrderActivity,
     * so this fragment must be attached to that class.
     */
    private void betStatus()
    {
        API api = new API(getActivity());
        String bet_info = api.statusBet(visible_order.order_id);
        System.out.println(visible_order.order_id);
        System.out.println("bet_status");
        OrderActivity current_activity = (OrderActivity) getActivity();

        try
        {
            JSONObject json = new JSONObject(bet_info);
            String success = json.getString("success");
            if("true".equals(success))
            {
                JSONObject data = json.getJSONObject("data");
                String final_mark = data.getString("final");
                String state = data.getString("state");
                String first_bet_time     = data.getString("first_bet_time");
                int price = data.getInt("current_price");
                // current_price is bound only in the B-target layout, so this check skips the
                // price refresh when the plain layout is shown.
                if(current_price != null)
                {
                    if(price == 0)
                    {
                        int driver_price_value = 200;
                        current_price.setText(Integer.toString(price));
                        driver_price.setText(Integer.toString(driver_price_value));
                    }
                    else
                    {
                        int driver_price_value = price - 10;
                        // Once outbid, the driver's typed counter-bid is kept instead of being
                        // overwritten with the server price.
                        if(current_state != 2)
                            current_price.setText(String.valueOf(price));
                        driver_price.setText(String.valueOf(driver_price_value));
                    }
                }
                if("true".equals(final_mark))
                {
                    // A final result with state "true" means the driver won, so the activity swaps
                    // in the next fragment for this order.
                    if("true".equals(state))
                    {
                        DataProvider dp = DataProvider.getInstance();
                        if(current_activity != null)
                        {
                            // This fragment's own order takes precedence, and the order stored in
                            // DataProvider is the fallback.
                            if(visible_order != null) {
                                current_activity.switchFragment(visible_order);
                            }
                            else {
                                current_activity.switchFragment(dp.current_order);
                            }
                        }
                    }
                    if("false".equals(state)){
                        Intent i = new Intent(getActivity(),OrdersMapActivity.class);
                        i.putExtra("alert","Данная заявка уже не актуальна");
                        // Starts the map activity on top but does not finish this one; the
                        // countdown stops, so the map is opened once.
                        if(timer != null)
                            timer.cancel();
                        getActivity().startActivity(i);
                    }
                }
                if("false".equals(final_mark))
                {
                    if("false".equals(first_bet_time))
                    {
                    }
                    else
                    {
                        System.out.println("lagggggs");
                        System.out.println(state);
                        // Same outbid test as in setDataWithBTarget; a "true" state means the
                        // driver's bet currently leads, so current_state becomes 1.
                        int  driver_bet_price = api.getCurrentBet(visible_order.order_id);
                        if(driver_bet_price == 0)
                        {
                            bet_error_view.setVisibility(View.GONE);
                        }
                        else
                        {
                            if("true".equals(state))
                            {
                                current_state = 1;
                            }
                            if("false".equals(state))
                            {
                                int cur_price = data.getInt("current_price");
                                if(cur_price < driver_bet_price)
                                {
                                    bet_error_view.setText("Ваша ставка " + String.valueOf(driver_bet_price) + " руб. перебита!");
                                    bet_error_view.setVisibility(View.VISIBLE);
                                    bet_error_view.setTextColor(Color.RED);
                                    current_state = 2;
                                    if(current_state != 2)
                                        current_price.setText(String.valueOf(cur_price - 10));
                                    current_price.setFocusable(true);
                                    current_price.setClickable(true);
                                    current_price.setFocusableInTouchMode(true);
                                    bet_btn.setVisibility(View.VISIBLE);
                                    System.out.println("PAIN!!!");
                                }
                                else
                                    bet_error_view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same wiring as the B-target layout; both layouts use the same button ids.
     */
    private void setListenersWithoutBTarget()
    {
        bet_btn.setOnClickListener(this);
        to_map_btn.setOnClickListener(this);
        to_map_a_btn.setOnClickListener(this);
    }
    /**
     * For orders without a B target, only the header, address A and comment are filled in; no
     * status request is made and no countdown starts here.
     */
    private void setDataWithoutBTarget()
    {

        API api = new API(getActivity());

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String date = dateFormat.format(new Date().getTime());
        order_info.setText("Заявка #" + visible_order.order_id + "-" + date);
        if(visible_order.targetA.length() > Constants.ADRESS_MAX_SIZE)
            a_target_view.setText(visible_order.targetA.substring(0,Constants.ADRESS_MAX_SIZE));
        else
            a_target_view.setText(visible_order.targetA);
        boolean inComment = !TextUtils.isEmpty(visible_order.Comment);

        if(!inComment){
            v.findViewById(R.id.commentLayout).setVisibility(View.GONE);
        }else{
            TextView comment = (TextView)v.findViewById(R.id.comment);
            comment.setText(visible_order.Comment);}
        }
    /**
     * Binds only the views present in the plain layout; the price fields, time_left and the
     * success labels stay null, which betStatus checks for current_price.
     */
    private void setFieldsWithoutBTarget(View v)
    {
        this.v = v;
        order_info = (TextView) v.findViewById(R.id.order_info);
        a_target_view = (TextView) v.findViewById(R.id.a_target_text);
        bet_error_view  = (TextView) v.findViewById(R.id.bet_fail_view);
        bet_btn =   (Button) v.findViewById(R.id.take_order);
        to_map_btn =   (Button) v.findViewById(R.id.to_map);
        to_map_a_btn =   (RelativeLayout) v.findViewById(R.id.layout_bottom);
        def_layout = (RelativeLayout) v.findViewById(R.id.default_layout);
        sucess_layout = (RelativeLayout) v.findViewById(R.id.sucess_layout);
        last_layout = (RelativeLayout)   v.findViewById(R.id.last_layout);
        linear_bet = (LinearLayout) v.findViewById(R.id.linear_bet);
    }
    private void setListenersCarArrived() {
    }
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    /**
     * The layout depends on targetB: an empty string selects the plain layout, anything longer
     * selects the B-target layout. In each branch, fields are bound, then listeners, then data,
     * because each step reads the views bound before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        System.out.println("vis_order");
        if(visible_order != null)
            System.out.println(visible_order.targetB);
        if(visible_order != null)
        {
            System.out.println(visible_order.targetB.length());
            System.out.println(visible_order.targetB);
            if(visible_order.targetB.length() <= 0)
            {
                view = inflater.inflate(R.layout.fragment_show_order, container, false);
                setFieldsWithoutBTarget(view);
                setListenersWithoutBTarget();
                setDataWithoutBTarget();
                System.out.println("no_B");

            }
            else
            {
                view = inflater.inflate(R.layout.fragment_show_order_btarget, container, false);
                System.out.println("B");
                setFieldsWithBTarget(view);
                setListenersWithBTarget();
                setDataWithBTarget();
            }
        }
        else
            view = inflater.inflate(R.layout.fragment_show_order, container, false);

        return view;
    }
    public  void updateDetail()
    {

    }
    /**
     * Uses the activity's back navigation, so the driver returns to whichever screen opened this
     * order.
     */
    private void go_to_map()
    {
        getActivity().onBackPressed();
    }

    private void bet_off()
    {

    }
    /**
     * Sends a bet with price 0 for orders without a B target. On "ok" the stored bet map is
     * reduced to this order alone, the order is saved as the last order and onTimeLeft checks the
     * final status. A "false" state means another driver took the order; a non-true success flag
     * or malformed JSON shows a generic error alert.
     */
    private void bet_without_B()
    {
        API api = new API(getActivity());
        String response = api.trytoBet(visible_order.order_id,0);
        HashMap<Integer,Integer> map = api.ReadBets();
        try
        {
            JSONObject json = new JSONObject(response);
            String success = json.getString("success");
            if("true".equals(success))
            {
                JSONObject data = json.getJSONObject("data");
                // Reading current_price checks that the key exists; if it is missing, a
                // JSONException leads to the generic error alert.
                data.getString("current_price");
                String state = data.getString("state");
                if("ok".equals(state))
                {

                    map.clear();
                    map.put(visible_order.order_id,0);
                    api.WriteBets(map);
                    api.WriteLastOrder(visible_order);
                    onTimeLeft();
                }
                if("false".equals(state))
                {
                    api.showAlert("Извините, но эта заявка была взята другим водителем.");
                }
            }
            else
            {
                api.showAlert("При отправке ставки произошла ошибка, попробуйте повторить позднее");
            }
        }
        catch (JSONException e)
        {
            api.showAlert("При отправке ставки произошла ошибка, попробуйте повторить позднее");
            e.printStackTrace();
        }
    }
    /**
     * Sends a priced bet and hides the countdown text. On "ok" the stored bet map keeps only this
     * order and price, and the success view is shown. On "false" the bet is added to the map
     * without clearing other entries, the outbid message shows and the field is unlocked with
     * current_state at 2.
     */
    private void bet(int price)
    {
        API api = new API(getActivity());
        System.out.println("response");
        String response = api.trytoBet(visible_order.order_id,price);
        System.out.println(response);
        time_left.setVisibility(View.GONE);
        HashMap<Integer,Integer> map = api.ReadBets();
        try
        {
            JSONObject json = new JSONObject(response);
            // An absent "success" key leaves this empty, which is treated the same as a failure
            // and goes to the error branch.
            String success = "";
            if (json.has("success"))
                success = json.getString("success");
            if("true".equals(success))
            {
                JSONObject data = json.getJSONObject("data");
                data.getString("current_price");
                String state = data.getString("state");
                if("ok".equals(state))
                {

                    map.clear();
                    map.put(visible_order.order_id,price);
                    api.WriteBets(map);
                    setSuccess(price);
                    bet_error_view.setVisibility(View.GONE);
                }
                if("false".equals(state))
                {
                    map.put(visible_order.order_id,price);
                    api.WriteBets(map);
                    bet_error_view.setText("Ваша ставка " + String.valueOf(price) + " руб. перебита!");
                    bet_error_view.setVisibility(View.VISIBLE);
                    current_state = 2;
                    current_price.setFocusable(true);
                    current_price.setClickable(true);
                    current_price.setFocusableInTouchMode(true);
                }
            }
            else
            {
                // Error replies are read as an "error" object whose "params" array holds a
                // "message" in its first element; that text is shown as the alert.
                JSONObject error = json.getJSONObject("error");
                JSONArray params = error.getJSONArray("params");
                JSONObject err_message = params.getJSONObject(0);
                String alert_string = err_message.getString("message");
                api.showAlert(alert_string);
            }
        }
        catch (JSONException e)
        {
            api.showAlert("При отправке ставки произошла ошибка, попробуйте повторить позднее");
            e.printStackTrace();
        }
    }
    /**
     * Inner class, so its callbacks can reach the fragment's views and isRunning. Each tick runs a
     * full betStatus request and updates both timer labels and DataProvider's shared counters.
     */
    class  bet_time_timer extends CountDownTimer {

        public long counter;

        public bet_time_timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The flag is set when the timer is built, before start is called.
            isRunning = true;
        }

        @Override
        public void onFinish() {
            isRunning = false;
            onTimeLeft();
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            betStatus();
            // 125000 ms gives 125 s, so to_minutes is 2 and left is 5; to_minutes is then set to
            // 0, and with unpadded %d the label reads 0:5.
            int to_minutes = ((int)(millisUntilFinished/1000))/60;
            int left = ((int)(millisUntilFinished/1000)) - (to_minutes*60);
            to_minutes = 0;
            String text = "Осталось времени:   <font color='green'>" +String.format("%d:%d",to_minutes,left)+"</font>";
            String su_text = "<font color='green'>" +String.format("%d:%d",to_minutes,left)+"</font>";
            // Html.fromHtml turns the font tag into a green span in the label.
            success_timer.setText(Html.fromHtml(su_text),TextView.BufferType.SPANNABLE);
            time_left.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
            DataProvider dp = DataProvider.getInstance();
            // Stores the remaining milliseconds in DataProvider; any value under one minute is
            // replaced by five minutes (300000 ms).
            dp.mls = millisUntilFinished;
            if(dp.mls < 60000)
            {
                dp.mls = 5*60*1000;
            }
            // These shared counters grow by 1000 on each tick while their flags are set, which
            // matches real time only with the one-second interval used when the timers are
            // created.
            if(dp.car_driving)
            {
                dp.car_driving_time += 1000;
            }
            if(dp.car_search)
            {
                dp.car_search_time += 1000;
            }
        }
    }

    /**
     * Holds the calling thread for three seconds, stops the countdown, then runs one betStatus
     * check for the final result. It is called from onFinish and from bet_without_B, both of which
     * run in UI callbacks.
     */
    public void onTimeLeft()
    {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(timer != null)
            timer.cancel();
        betStatus();
    }

    /**
     * The countdown polls the server on every tick, so it stops when the fragment goes away.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(timer != null)
            timer.cancel();
    }

    @Override
    public void onClick(View v) {
        API api = new API(getActivity());
        DataProvider dp = DataProvider.getInstance();

        switch (v.getId()) {

            case R.id.take_order:
            {
                // With a B target, the first bet uses the suggested driver price; after being
                // outbid (state 2), it uses the price the driver typed into current_price. An
                // empty or non-numeric field sends no bet and asks for the price.
                if(with_B)
                {
                    try {
                    if(current_state != 2)
                        bet(Integer.valueOf(driver_price.getText().toString()));
                    else
                        bet(Integer.valueOf(current_price.getText().toString()));
                    } catch (NumberFormatException e) {
                        api.showAlert("Введите сумму ставки.");
                    }
                    System.out.println("response");
                }
                else
                    bet_without_B();
            }
            break;
            // The to_map button goes back through go_to_map, which uses the activity's back
            // navigation.
            case R.id.to_map:
            {
                go_to_map();
            }
            break;
        }
    }

}
