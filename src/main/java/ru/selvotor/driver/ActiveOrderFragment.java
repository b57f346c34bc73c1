/*
 * Shows the driver's current order in one of three layouts, chosen by visible_order.status, and
 * moves the order between states from its buttons. onCreateView inflates the layout for the status
 * and binds that layout's fields and listeners. It then fills the header and address views, which
 * it looks up in every layout. All clicks go through onClick. Arrive and motion send a state code
 * with API.upState and ask OrderActivity.switchFragment to redraw, cancel hands the order to
 * OrderActivity.CancelFragment, and the final button sends code 3 and restarts OrdersMapActivity.
 * add_counter and showRateDialog keep the rating-prompt state in the "apprater" preferences.
 */
package ru.selvotor.driver;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActiveOrderFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout arrive, cancel, call;
    private  Button final_button;
    private RelativeLayout motion;
    private TextView arrive_timer;
    private TextView order_info;
    private TextView a_target_view;
    private TextView b_target_view;
    /**
     * Created only for status 4, so onDestroy has to check it for null before cancelling.
     */
    private arrive_timer timer;





    /**
     * Must be assigned before onCreateView runs, because the status switch and setData dereference
     * it without a check.
     */
    public Order visible_order;



    /**
     * Runs for every status, so each inflated layout needs order_info, a_target_text and
     * b_target_text; setData writes to them unconditionally.
     */
    private void setUnionFields(View v) {
        order_info = (TextView) v.findViewById(R.id.order_info);
        a_target_view = (TextView) v.findViewById(R.id.a_target_text);
        b_target_view = (TextView) v.findViewById(R.id.b_target_text);

    }

    private void setData() {
        // The suffix is the device's current date at render time, formatted month-day-year, and
        // not a date taken from the order.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        String dateString = format.format(new Date().getTime());
        order_info.setText("Заявка #" + visible_order.order_id + "-" + dateString);

        // substring's end index is exclusive, so an over-long address keeps exactly
        // ADRESS_MAX_SIZE characters; if the limit were 30, a 45-character address would show its
        // first 30.
        if (visible_order.targetA.length() > Constants.ADRESS_MAX_SIZE) {
            a_target_view.setText(visible_order.targetA.substring(0, Constants.ADRESS_MAX_SIZE));
        } else {
            a_target_view.setText(visible_order.targetA);
        }

        // An empty targetB shows the placeholder text instead; targetB must be non-null because
        // length() is called on it.
        if (visible_order.targetB.length() > 0) {

            if (visible_order.targetB.length() > Constants.ADRESS_MAX_SIZE) {
                b_target_view.setText(visible_order.targetB.substring(0, Constants.ADRESS_MAX_SIZE));
            } else {
                b_target_view.setText(visible_order.targetB);
            }

        } else {
            b_target_view.setText("Не указан");
        }


    }

    /**
     * Binds the en-route layout's three actions, and setListeners needs them.
     */
    private void setFields(View v) {

        arrive = (RelativeLayout) v.findViewById(R.id.arrive_layout);
        cancel = (RelativeLayout) v.findViewById(R.id.cancel_layout);
        call = (RelativeLayout) v.findViewById(R.id.call_layout);



    }

    /**
     * The arrived layout reuses cancel_layout and call_layout, so setArriveListeners depends on this
     * running first.
     */
    private void setArriveFields(View v){
        motion = (RelativeLayout) v.findViewById(R.id.motion_layout);
        cancel = (RelativeLayout) v.findViewById(R.id.cancel_layout);
        call = (RelativeLayout) v.findViewById(R.id.call_layout);

        arrive_timer = (TextView) v.findViewById(R.id.arrive_timer);

    }

    /**
     * The final button exists only in the motion layout, so this runs only for status 5.
     */
    private void setMotionFields(View v){
        final_button = (Button) v.findViewById(R.id.final_button);

    }

    /**
     * Must run after setFields, or the three fields are still null.
     */
    private void setListeners() {
        arrive.setOnClickListener(this);
        cancel.setOnClickListener(this);
        call.setOnClickListener(this);


    }

    private void setArriveListeners(){

        motion.setOnClickListener(this);
        cancel.setOnClickListener(this);
        call.setOnClickListener(this);

    }

    /**
     * Must run after setMotionFields, which binds final_button.
     */
    private void setMotionListeners(){
        final_button.setOnClickListener(this);
    }

    /**
     * Status 1 gets the plain layout with no listeners, like the default.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View layout = null;

        System.out.println(visible_order.status);

        switch (visible_order.status){
            case 1:
                layout = inflater.inflate(R.layout.active_order_fragment, container, false);
                break;

            // Status 2 is the only one that wires the arrive button.
            case 2: //в пути
                layout = inflater.inflate(R.layout.active_order_fragment, container, false);
                setFields(layout);
                setListeners();
                break;

            // Status 4 uses the arrived layout and starts the waiting countdown.
            case 4: //вы приехали
                 //user ждет
                layout = inflater.inflate(R.layout.car_arrived_fragment, container, false);
                setArriveFields(layout);
                setArriveListeners();

                // 15*60*1000 = 900000 ms counted down in 1000 ms ticks; onDestroy cancels it.
                timer = new arrive_timer(15*60*1000, 1000); //15 минут
                timer.start();



                break;

            case 5: //Кнопка в движении

                layout = inflater.inflate(R.layout.motion_fragment, container, false);
                setMotionFields(layout);
                setMotionListeners();
                break;

            // Unknown statuses get the en-route layout with no listeners, so its buttons do
            // nothing.
            default:
                layout = inflater.inflate(R.layout.active_order_fragment, container, false);
                break;
        }


        // This can only happen after the switch, because the layout exists only then, and setData
        // depends on the views it binds.
        setUnionFields(layout);

        setData();
        return layout;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick no longer writes into this fragment's text view.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void call(String phone){
        API api = new API(getActivity());
        api.call(phone);
    }

    /**
     * Sends state code 1 and then lets the host rebuild the screen for the same order object; the
     * cast requires the host to be OrderActivity.
     */
    private void arrive(){
        System.out.println();
        //перевод в статус Вы на месте
        API api = new API(getActivity());
        api.upState(visible_order.order_id, 1);

        OrderActivity cur_act = (OrderActivity)getActivity();
        cur_act.switchFragment(visible_order);
    }

    private void cancel(){
        System.out.println("cancel2");
        OrderActivity cur_act = (OrderActivity)getActivity();
        cur_act.CancelFragment(visible_order);

    }

    /**
     * Same flow as arrive, but with state code 2.
     */
    private void motion(){
        //перевод в статус В движении
        API api = new API(getActivity());
        api.upState(visible_order.order_id, 2);

        OrderActivity cur_act = (OrderActivity)getActivity();
        cur_act.switchFragment(visible_order);
    }


    /**
     * Each call adds one to launch_count unless the user opted out. It stores the first-launch
     * time once, and opens the rating dialog whenever the count has reached the threshold. The
     * counter keeps growing, so if the threshold were 5, calls 5, 6, 7 and so on would each show
     * the dialog.
     */
    public void add_counter() {

        SharedPreferences prefs = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return ;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 is the default for a missing key, so it means the time was never recorded.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Ask for a rating after enough launches
        if (launch_count >= Constants.LAUNCHES_UNTIL_PROMPT) {
                showRateDialog();
        }

        // Commits the counter after the dialog is opened; the dialog's buttons use their own
        // editor.
        editor.commit();
    }

    /**
     * Builds the dialog's layout in code: a message and three buttons. Rate opens the store page,
     * later just closes, and no-thanks stores the opt-out flag.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        final SharedPreferences prefs = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        final Context mContext = getActivity();

        final String pack_name = getActivity().getPackageName();

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(getActivity());
        tv.setText("If you enjoy using Selvotor, please take a moment to rate it. Thanks for your support!");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(getActivity());
        b1.setText("Rate Selvotor");
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The market: URI names this app's package, so the store opens on its listing;
                // some installed app must handle that scheme.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack_name)));
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    // Once set, this flag makes add_counter return early on every later call.
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Sends state code 3, then starts the map screen in a new task that clears the old one, so the
     * back stack is gone. The alert comes after that start.
     */
    private void final_order(){


        //завершение работы с заявкой
        API api = new API(getActivity());
        api.upState(visible_order.order_id, 3);


        Intent or_map_ac = new Intent(getActivity(), OrdersMapActivity.class);
        or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity(or_map_ac);

        api.showAlert("заявка исполнена");

    }

    @Override
    public void onClick(View v) {

        DataProvider dp = DataProvider.getInstance();

        // The ids come from different layouts, but each layout only has listeners for its own
        // views.
        switch (v.getId()) {
            case R.id.cancel_layout:
                System.out.println("cancel");
                cancel();
                break;
            case R.id.call_layout:
                System.out.println(dp.phone);
                // If no order is set, falls back to the order held by the DataProvider singleton.
                if (visible_order != null) {
                    call(visible_order.client_phone);
                } else {
                    call(dp.current_order.client_phone);
                }

                break;
            case R.id.arrive_layout:
                arrive();
                break;

            case R.id.motion_layout:
                motion();
                break;

            case R.id.final_button:
                final_order();
                break;


        }

    }

    /**
     * An inner class, so onTick can reach the fragment's view. Inside it, arrive_timer as an
     * expression means the outer TextView field, because Java resolves a variable before a type of
     * the same name.
     */
    class arrive_timer extends CountDownTimer {

        public arrive_timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Nothing changes when the countdown ends; the text keeps its last tick value.
         */
        @Override
        public void onFinish() {

        }


        public long counter;

        @Override
        public void onTick(long millisUntilFinished) {

            // For example, 754300 ms gives 754 s, so minutes 12 and seconds 34, shown as "12:34";
            // %02d pads 5 s as "05".
            int seconds = (int) (millisUntilFinished / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            String timer_text = " Вы ожидаете клиента:  <font color='green'>" + String.format("%d:%02d", minutes, seconds) + "</font> мин.";
            arrive_timer.setText(Html.fromHtml(timer_text), TextView.BufferType.SPANNABLE);
        }

    }




}
