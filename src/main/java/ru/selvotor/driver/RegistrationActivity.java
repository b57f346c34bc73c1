/*
 * Registers a driver: the user types a phone number after a fixed "+7 " prefix, picks a car brand,
 * model and colour from three linked spinners, ticks a licence checkbox and enters a plate.
 * Picking a brand loads its models, and picking a model reloads the colours. Each pick stores its
 * id on the shared DataProvider singleton, which registration() later reads. The register button
 * validates the form locally, calls API.reg, and maps the result code to either the
 * password-confirmation screen or an alert message.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationActivity extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener{


    EditText phone,license_plate;
    CheckBox license_valid;
    Spinner brand_spinner,model_spinner,color_spinner;
    /**
     * Each map goes from a display name to its id. The matching list holds the same names, so a
     * spinner position is turned back into an id by looking up its name here.
     */
    HashMap<String,Integer> brand_map;
    HashMap<String,Integer> model_map;
    HashMap<String,Integer> color_map;
    private MyAdapter brand_adapter,model_adapter,color_adapter;
    List<String> Brand_list;
    List<String> Model_list;
    List<String> Color_list;



    /**
     * The first, fifth, sixth and seventh values come from API, and the three negative ones are
     * local validation results. All are used as case labels in onClick, so they must be distinct
     * constant values.
     */
    private static final int Bad_connection = API.DISABLED_INTERNET;
    private static final int LICENSE_NOT_CHECKED = -1;
    private static final int LICENSE_PLATE_IS_NULL = -2;
    private static final int LICENSE_PLATE_IS_LONG = -3;
    private static final int Success = API.REGISTRATION_SUCCESS;
    private static final int Bad_request = API.REGISTRATION_ERROR;
    private static final int User_already_exists = API.NUMBER_NOT_UNIQUE;


    /**
     * Must run after setContentView and before SetListeners and setBrands, which read these
     * fields.
     */
    private void SetFields() {
       brand_spinner = (Spinner)findViewById(R.id.brand_spinner);
        model_spinner = (Spinner)findViewById(R.id.model_spinner);
        color_spinner = (Spinner)findViewById(R.id.color_spinner);

        phone = (EditText)findViewById(R.id.reg_phone_number);
        license_valid = (CheckBox)findViewById(R.id.reg_valid_license);
        license_plate = (EditText)findViewById(R.id.reg_license_plate);

    }


    /**
     * The listener is set before the adapter, so the spinner's first automatic selection reaches
     * onItemSelected and starts the model and colour chain.
     */
    private void setBrands () {
        API api = new API(this);
        Brand_list = new ArrayList<String>();
        brand_map = api.getBrands();
        // Names follow HashMap iteration order, which is neither sorted nor the order the API
        // returned them in.
        for (Map.Entry<String, Integer> entry : brand_map.entrySet()) {
            String value = entry.getKey();
            Brand_list.add(value);
        }
        brand_adapter = new MyAdapter(this,
                android.R.layout.simple_spinner_item,
                Brand_list);
        brand_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brand_spinner.setOnItemSelectedListener(this);
        brand_spinner.setAdapter(brand_adapter);

    }

    private void SetListeners() {
        Button registration_button = (Button) findViewById(R.id.reg_registration_btn);
        registration_button.setOnClickListener(this);

        // The field starts with the prefix and the cursor after it, so typing adds to the prefix.
        phone.setText("+7 ");
        Selection.setSelection(phone.getText(), phone.getText().length());
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,  int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Restore the country prefix if the user removed it
                if (!s.toString().contains("+7 ")) {

                    // This replaces the whole field with the bare prefix, so any digits typed are
                    // lost. It also fires this watcher again, but the new text contains the
                    // prefix, so the second pass stops. The check uses contains, so the prefix
                    // passes wherever it appears in the text.
                    phone.setText("+7 ");
                    Selection.setSelection(phone.getText(), phone.getText().length());
                }
            }
        });
    }




    /**
     * Runs on every brand pick and replaces the model list, map and adapter. The new adapter's
     * first selection then triggers setColors through onItemSelected.
     */
    private void setModels(int brand_id) {
        API api = new API(this);
        Model_list = new ArrayList<String>();
        model_map = api.getModels(brand_id);
        for (Map.Entry<String, Integer> entry : model_map.entrySet()) {
            String value = entry.getKey();
            Model_list.add(value);
        }
        model_adapter = new MyAdapter(this,
                android.R.layout.simple_spinner_item,
                Model_list);
        model_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        model_spinner.setOnItemSelectedListener(this);
        model_spinner.setAdapter(model_adapter);





    }

    /**
     * dp.phone is stored before any check, so it is set even when validation fails. The checks run
     * in order: checkbox, then empty plate, then length. For example, a 6-character plate passes,
     * while a 7-character one returns LICENSE_PLATE_IS_LONG.
     */
    private int registration () {
        API api = new API(this);
        DataProvider dp = DataProvider.getInstance();
        dp.phone = phone.getText().toString();
        String licensePlate = license_plate.getText().toString();
        if (license_valid.isChecked()){
            if (TextUtils.isEmpty(licensePlate)) {
                return LICENSE_PLATE_IS_NULL;
            }
            else {
                if (licensePlate.length() > 6){
                    return LICENSE_PLATE_IS_LONG;
                }
            }

            // The ids are the latest ones stored by onItemSelected. If a spinner never reported a
            // selection, its id is whatever DataProvider held before.
            return api.reg(dp.phone, dp.brand_id, dp.model_id, dp.color_id, license_plate.getText().toString());

        }
        else {
            return LICENSE_NOT_CHECKED;
        }


    }

    /**
     * Colours are fetched without a model id, yet this runs on every model pick. Each model change
     * therefore rebuilds the colour spinner, and its new first selection overwrites dp.color_id.
     */
    private void setColors() {
        API api = new API(this);
        Color_list = new ArrayList<String>();
        color_map = api.getColors();
        for (Map.Entry<String, Integer> entry : color_map.entrySet()) {
            String value = entry.getKey();
            System.out.println(value);
            Color_list.add(value);
        }
        color_adapter = new MyAdapter(this,
                android.R.layout.simple_spinner_item,
                Color_list);
        color_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        color_spinner.setOnItemSelectedListener(this);
        color_spinner.setAdapter(color_adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        SetFields();
        SetListeners();
        setBrands();

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DataProvider dp = DataProvider.getInstance();
        switch (parent.getId()){
            case R.id.brand_spinner:
                // Unboxing would throw on a missing name. The list and map are always rebuilt
                // together from the same entries, so every position has a key.
                int brand_id = brand_map.get(Brand_list.get(position));
                dp.brand_id = brand_id;
                setModels(brand_id);
                break;
            case R.id.model_spinner:
                int model_id = model_map.get(Model_list.get(position));
                dp.model_id = model_id;
                setColors();
                break;
            case R.id.color_spinner:
                int color_id = color_map.get(Color_list.get(position));
                dp.color_id = color_id;

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onClick(View v) {
        // A fresh dialog is built on each click, and its OK button only dismisses it. A result
        // code with no case below shows nothing at all.
        AlertDialog alertDialog2 = new AlertDialog.Builder( this).create();
        alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        switch (v.getId()){
            case R.id.reg_registration_btn:
                switch (registration()){
                    case Success:
                        // This activity is not finished, so it stays beneath the confirmation
                        // screen.
                        Intent confirm_password_intent = new Intent(this,ConfirmNewPasswordActivity.class);
                        startActivity(confirm_password_intent);
                        break;
                    case Bad_request:
                        alertDialog2.setMessage("Ошибка регистрации. Попробуйте ещё раз.");
                        alertDialog2.show();
                        break;
                    case Bad_connection:
                        alertDialog2.setMessage("Отсутствует интернет подключение.");
                        alertDialog2.show();
                        break;
                    case User_already_exists:
                        alertDialog2.setMessage("Данный номер уже зарегестрирован.");
                        alertDialog2.show();
                        break;
                    case LICENSE_NOT_CHECKED:
                        alertDialog2.setMessage("Все поля обязательны для заполнения.");
                        alertDialog2.show();
                        break;
                    case LICENSE_PLATE_IS_NULL:
                        alertDialog2.setMessage("Заполните госномер.");
                        alertDialog2.show();
                        break;
                    case LICENSE_PLATE_IS_LONG:
                        alertDialog2.setMessage("Госномер должен быть не больше 6 символов.");
                        alertDialog2.show();

                }
                break;
        }


    }

    /**
     * Only getView is overridden, so the closed spinner uses custom_spinner while drop-down rows
     * keep the resource set by setDropDownViewResource.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        List<String> spinnerValues;
        public MyAdapter(Context ctx, int textViewResourceId,List<String> values) {
            super(ctx, textViewResourceId, values);
            spinnerValues = values;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent)    {
            return getCustomView(position, convertView, parent);
        }
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A new view is inflated on every call, and convertView is never reused.
            View mySpinner = inflater.inflate(R.layout.custom_spinner, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.spinner_title);
            main_text.setText(spinnerValues.get(position));
            return mySpinner;
        }
    }

}
