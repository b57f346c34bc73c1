/*
 * Support screen with a button that shows and dials a fixed support number, plus a form that sends
 * a name, phone and message through API.supportRequest. A successful send shows a thank-you toast
 * and closes the screen. A failure shows an alert through the API, and the cancel button simply
 * closes the screen.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

public class SupportActivity extends Activity implements View.OnClickListener {
    API api;
    Button support_phone;
    EditText name;
    EditText phone;
    EditText message;
    Button confirm;
    Button close;
    String phone_number;

    /**
     * The API object is created here, before onCreate, and kept for the activity's lifetime. The
     * number shown on the button and the number dialled both come from phone_number.
     */
    public SupportActivity() {
        api = new API(this);
        phone_number = "8 800 555 01 23";
    }

    private void setFields() {
        support_phone = (Button)findViewById(R.id.support_button_phone);
        name = (EditText)findViewById(R.id.support_name);
        phone = (EditText)findViewById(R.id.support_phone_number);
        message = (EditText)findViewById(R.id.support_message);
        confirm = (Button)findViewById(R.id.support_confirm);
        close = (Button)findViewById(R.id.support_cancel);
    }

    private void setListeners() {
        support_phone.setOnClickListener(this);
        confirm.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    private void setData () {
        support_phone.setText(phone_number);
    }

    private void close() {
        finish();
    }

    /**
     * Returns false only when supportRequest throws UnsupportedEncodingException, and true in
     * every other case. Arguments go in the order phone, name, message.
     */
    private boolean sendMessage() {
        try {
            api.supportRequest(phone.getText().toString(), name.getText().toString(), message.getText().toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void call () {
        api.call(phone_number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        setFields();
        setListeners();
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.support_button_phone:
                call();
                break;
            case R.id.support_confirm:
                if (sendMessage()){
                    Toast.makeText(this,"Спасибо за вашу заявку. Наш специалист свяжется с вами в ближайшее время.",Toast.LENGTH_LONG).show();
                    finish();
                }
                else {
                    api.showAlert("Что-то пошло не так. Попробуйте ещё раз.");
                }break;
            case R.id.support_cancel:
                close();
                break;
        }
    }
}
