/*
 * Shows the driver's balance, a table of balance history and two collapsible payment-instruction
 * panels. onCreate binds views and listeners, rebuilds the table from API.historyBalance, and then
 * writes the current total from API.getBalance into the header text. Each history entry becomes
 * one inflated row with a comment, a signed and coloured amount, and a date. Tapping a panel
 * header toggles its text and arrow; opening one panel collapses the other.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BalanceActivity extends Activity implements View.OnClickListener {

    TextView balance, sber_text, qiwi_text;
    LinearLayout sber, qiwi;
    ImageView sber_img, qiwi_img;
    TableLayout dataTable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);

        setupViews();
        setListeners();
        updateTable();
        setData();

    }

    private void setListeners(){

        sber.setOnClickListener(this);
        qiwi.setOnClickListener(this);

    }

    private void setData(){
        API api = new API(this);
        // The total is made bold through HTML markup rendered by Html.fromHtml.
        balance.setText(  Html.fromHtml( "Ваш баланс: <b>" +String.valueOf(api.getBalance()) + "</b> рублей" )   );
    }

    private void setupViews(){

        // The instruction texts are set in code here, not in the layout; text1 belongs to the
        // Sberbank panel and text2 to the Qiwi panel.
        dataTable = (TableLayout) findViewById(R.id.data_table);
        balance = (TextView) findViewById(R.id.balance);
        sber = (LinearLayout) findViewById(R.id.sber);
        qiwi = (LinearLayout) findViewById(R.id.qiwi);
        sber_text = (TextView) findViewById(R.id.text1);
        qiwi_text = (TextView) findViewById(R.id.text2);
        qiwi_img = (ImageView) findViewById(R.id.img2);
        sber_img = (ImageView) findViewById(R.id.img1);

        ((TextView) findViewById(R.id.text1)).setText("Подойдите к банкомату Сбербанка - нажмите \"Платежи наличными\" - " +
                "выберите вариант оплаты (наличными или картой) - нажмите \"Поиск получателя\" - " +
                "введите \"пример плюс\" - нажмите \"Выбрать\"- введите свои личные данные запрашиваемые системой - " +
                "введите номер телефона с восьмёркой - введите сумму платежа - нажмите \"Продолжить\" - внесите введенную сумму в банкомат - " +
                "возьмите и сохраните чек (обратите внимание что деньги внесенные через сбербанк поступят на Ваш кошелёк на следующий день)");

        ((TextView) findViewById(R.id.text2)).setText("Подойдите к терминалу оплаты Qiwi - в главном меню нажмите \"Оплата услуг\" - \"Другие услуги\" - \"Поиск\" - ввести \"ТАКСИПЛЕЙС\" - нажать на кнопку \"Selvotor\" - ввести свой номер в системе (тот номер на который установлено приложение) - поверьте правильность введенного номера - нажмите \"Оплатить\" - возьмите и сохраните чек");

    }

    private void addRow() {

    }

    private void deleteRow() {

    }

    private void retrieveRow() {

    }

    private void updateRow() {

    }

    /**
     * Rebuilds the table from scratch, so calling it again does not duplicate rows.
     */
    private void updateTable() {

        // keep the header row, drop the rest
        while (dataTable.getChildCount() > 1) {
            // Index 1 is removed until only the header is left; with 4 children, this takes three
            // removals.
            dataTable.removeViewAt(1);

        }

        API api = new API(BalanceActivity.this);
        List<Balance_item> data = api.historyBalance();

        // Adds one table row per history entry, in the order the API returned them.
        for (int position = 0; position < data.size(); position++) {

            TableRow tableRow = new TableRow(this);
            TableRow.LayoutParams cellLp = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 1.0f);
            tableRow.setLayoutParams(cellLp);

            LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row layout's own root parameters are dropped; the
            // view is later added with cellLp instead.
            final View view = inflater.inflate(R.layout.row_layout, null);

            final Balance_item row = data.get(position);

            // date is in seconds; the long factor avoids int overflow, e.g. 1700000000 * 1000L gives
            // 1700000000000 ms.
            Date date = new Date(row.date * 1000L);
            System.out.println(row.date);
            System.out.println(date);


            TextView comment_view = (TextView) view.findViewById(R.id.comment);
            comment_view.setText(row.comment);

            TextView amount_view = (TextView) view.findViewById(R.id.amount);
            String amount_string = String.valueOf(row.amount);
            // State 0 gives a red minus and state 1 a green plus; for example, amount 150 with
            // state 0 shows "-150" in red. Any other state shows the bare number without a sign or
            // colour.
            switch(row.state){
                case 0: amount_string = "<font color='red'>-"+amount_string+"</font>"; break;
                case 1: amount_string = "<font color='green'>+"+amount_string+"</font>"; break;
            }


            amount_view.setText(Html.fromHtml(amount_string), TextView.BufferType.SPANNABLE);

            // Formats the date in the device's default time zone, so the shown day can differ from
            // the server's day near midnight.
            final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");


            TextView date_view = (TextView) view.findViewById(R.id.date);
            date_view.setText(DATE_FORMAT.format(date));


            tableRow.addView(view, cellLp);

            dataTable.addView(tableRow);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A collapsed panel opens and also collapses the other panel and resets its arrow; an
            // open panel just collapses.
            case R.id.sber:
                if(sber_text.getVisibility() == View.VISIBLE){
                    sber_text.setVisibility(View.GONE);
                    sber_img.setImageResource(R.drawable.green_arrow);
                } else {
                    qiwi_text.setVisibility(View.GONE);
                    sber_text.setVisibility(View.VISIBLE);
                    qiwi_img.setImageResource(R.drawable.green_arrow);
                    sber_img.setImageResource(R.drawable.green_arrow_up);
                }
                break;

            case R.id.qiwi:
                if(qiwi_text.getVisibility() == View.VISIBLE){
                    qiwi_text.setVisibility(View.GONE);
                    qiwi_img.setImageResource(R.drawable.green_arrow);
                } else {
                    sber_text.setVisibility(View.GONE);
                    qiwi_text.setVisibility(View.VISIBLE);
                    sber_img.setImageResource(R.drawable.green_arrow);
                    qiwi_img.setImageResource(R.drawable.green_arrow_up);
                }
                break;

        }

    }


}
