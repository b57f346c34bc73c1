/*
 * Lets the driver set six car-option checkboxes, which are stored as booleans in the "config"
 * preferences. onCreate binds the views first, because loading saved values and attaching the
 * listener both use them. The search button saves the values, finishes this activity and opens
 * OrdersMapActivity. Back closes the menu fragment when it is visible, and otherwise finishes.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class AutoParametres extends Activity implements View.OnClickListener{

    public  SharedPreferences config;
    private CheckBox newAuto, foreign_car;
    CheckBox car_seat , smoke, receipt, conditioner ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_parametres);

        // Read through the application context from the appExtender singleton, so every activity
        // opening "config" shares this file.
        config = appExtender.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);


        setFields();
        setData();
        setListeners();
    }

    /**
     * Expects a MenuFragment under menu_fragment in this layout; its visible flag decides between
     * closing the menu and leaving.
     */
    @Override

    public void onBackPressed() {

        //otlavlivaem nazatie knopki nazad
        MenuFragment  menu = (MenuFragment) getFragmentManager().findFragmentById(R.id.menu_fragment);

        if (menu.visible) {

            //zakrivaem menu


            menu.hideMenu();


        } else {
            finish();
        }


    }


    private void setListeners(){
        Button to_map = (Button) findViewById(R.id.search_orders);
        to_map.setOnClickListener(this);
    }

    private void saveData(){



        SharedPreferences.Editor editor = config.edit();

        editor.putBoolean("car_seat",  car_seat.isChecked());
        editor.putBoolean("smoke",  smoke.isChecked());
        editor.putBoolean("receipt",  receipt.isChecked());
        editor.putBoolean("conditioner",  conditioner.isChecked());
        editor.putBoolean("newAuto",  newAuto.isChecked());
        editor.putBoolean("foreign_car",  foreign_car.isChecked());

        // apply writes in the background, so the map activity may start before the file is on
        // disk, though the in-memory values are already updated.
        editor.apply();

        finish();

    }

    /**
     * A key that was never saved reads as false, so the first run shows every box unchecked.
     */
    private void setData()
    {
        //инициализируем данные


        car_seat.setChecked(config.getBoolean("car_seat", false));
        smoke.setChecked(config.getBoolean("smoke", false));
        receipt.setChecked(config.getBoolean("receipt", false));
        conditioner.setChecked(config.getBoolean("conditioner", false));
        newAuto.setChecked(config.getBoolean("newAuto", false));
        foreign_car.setChecked(config.getBoolean("foreign_car", false));


    }


    private void setFields(){

        conditioner = (CheckBox) findViewById(R.id.conditioner);
        smoke = (CheckBox) findViewById(R.id.smoke);
        car_seat  = (CheckBox) findViewById(R.id.car_seat);
        receipt  = (CheckBox) findViewById(R.id.receipt);
        newAuto  = (CheckBox) findViewById(R.id.newAuto);
        foreign_car  = (CheckBox) findViewById(R.id.foreign_car);

    }

    @Override
    public void onClick(View v){

        switch (v.getId()){
            case R.id.search_orders:
                // saveData calls finish, but finish does not return early from this method, so the
                // map activity still starts.
                saveData();


                Intent or_map_ac = new Intent(this, OrdersMapActivity.class);
                startActivity(or_map_ac);

                break;



        }
    }


}
