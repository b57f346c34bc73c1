/*
 * Drives the sign-in, registration, password recovery and support screens through StubBackend's
 * helpers, which start a fresh stub server before each test. Each test types into fields and
 * clicks, then reads the latest alert or toast and the next started intent. A null from next()
 * means the click started no screen. SMS codes are read back from the stub server's record of sent
 * messages, so reading a code has to follow the click that made the server send it.
 */
package ru.selvotor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Jobs 2, 3 (no active order), 5, 6, 7, 8, 17 and 21: the account screens against the stub. */
public class AccountTest extends StubBackend {

    /**
     * Takes the trailing run of digits of the last message the stub server recorded, so a message
     * ending in "... 4821" gives "4821". If the message does not end in a digit, the assertion
     * fails instead of returning an empty code, and an empty message list makes the index -1
     * throw.
     */
    private String lastSmsCode() {
        Matcher code = Pattern.compile("(\\d+)$").matcher(server.sms.get(server.sms.size() - 1));
        assertTrue(code.find());
        return code.group(1);
    }

    /**
     * A wrong password must show the refusal alert and start nothing. The same screen is then
     * reused: the phone can be typed with the "+7 " prefix or bare, and a password holding +, &
     * and = must still be accepted.
     */
    @Test
    public void signInOpensTheOrdersMapAndAWrongPasswordIsRefused() {
        MainActivity main = start(MainActivity.class);
        type(main, R.id.login_phone_number, "+7 " + PHONE);
        type(main, R.id.login_password, "wrong");
        click(main, R.id.login_sign_in);
        assertEquals("Телефон или пароль указан неверно.", alert());
        assertNull(next());

        type(main, R.id.login_password, PASSWORD);
        click(main, R.id.login_sign_in);
        assertOpens(OrdersMapActivity.class);

        type(main, R.id.login_phone_number, "9007654321");
        type(main, R.id.login_password, "pass+word&1=2");
        click(main, R.id.login_sign_in);
        assertOpens(OrdersMapActivity.class);
    }

    /**
     * A stored session makes a fresh login screen forward straight to the map. Once the token is
     * replaced by one the server does not know, the login screen must stay and show the stored
     * phone number.
     */
    @Test
    public void aStoredSessionSkipsTheLoginScreenOnlyWhileTheServerKnowsIt() {
        signIn();
        start(MainActivity.class);
        assertOpens(OrdersMapActivity.class);

        // Writes through the same preferences the app reads the token from. commit() writes
        // synchronously, so the change is in place before the activity is built.
        new API(null).config.edit().putString("token", "forgotten").commit();
        MainActivity main = start(MainActivity.class);
        assertNull(next());
        assertEquals(PHONE, ((EditText) main.findViewById(R.id.login_phone_number)).getText().toString());
    }

    /**
     * Walks the whole registration form. The phone field keeps its "+7 " prefix, so the number has
     * to be appended. Choosing a brand refills the model and colour spinners, and the chosen ids
     * are mirrored in DataProvider.
     */
    @Test
    public void registrationChecksThePlateThenSignsInWithTheSmsPassword() {
        RegistrationActivity reg = start(RegistrationActivity.class);
        EditText phone = reg.findViewById(R.id.reg_phone_number);
        assertEquals("+7 ", phone.getText().toString());
        phone.setText("9005550101");
        // After setText the field holds only the prefix again, so the digits typed this way are
        // lost; append keeps both.
        assertEquals("+7 ", phone.getText().toString());
        phone.append("9005550101");

        Spinner brands = reg.findViewById(R.id.brand_spinner);
        Spinner models = reg.findViewById(R.id.model_spinner);
        Spinner colors = reg.findViewById(R.id.color_spinner);
        for (int i = 0; i < brands.getCount(); i++) {
            if ("Kia".equals(brands.getItemAtPosition(i))) {
                brands.setSelection(i);
            }
        }
        // Spinner selection callbacks are delivered through the main looper, so the dependent
        // spinners are only filled after idling.
        idle();
        assertEquals(1, models.getCount());
        assertEquals("Rio", models.getSelectedItem());
        assertEquals(2, colors.getCount());
        DataProvider dp = DataProvider.getInstance();
        assertEquals(2, dp.brand_id);
        assertEquals(3, dp.model_id);
        // Either colour of the model may be preselected, so both ids are accepted.
        assertTrue(dp.color_id == 1 || dp.color_id == 2);

        // The checks run in a fixed order: the unticked licence box first, then an empty plate,
        // then a plate longer than six characters. None of these failures may make the server send
        // an SMS.
        click(reg, R.id.reg_registration_btn);
        assertEquals("Все поля обязательны для заполнения.", alert());
        click(reg, R.id.reg_valid_license);
        click(reg, R.id.reg_registration_btn);
        assertEquals("Заполните госномер.", alert());
        // Seven characters, one over the six allowed.
        type(reg, R.id.reg_license_plate, "A123BC7");
        click(reg, R.id.reg_registration_btn);
        assertEquals("Госномер должен быть не больше 6 символов.", alert());
        assertTrue(server.sms.isEmpty());

        type(reg, R.id.reg_license_plate, "A123BC");
        click(reg, R.id.reg_registration_btn);
        assertOpens(ConfirmNewPasswordActivity.class);

        // Started with a plain intent, yet it must show the registered number together with its
        // prefix.
        ConfirmNewPasswordActivity confirm = start(ConfirmNewPasswordActivity.class);
        assertEquals("+7 9005550101", ((TextView) confirm.findViewById(R.id.confirm_password_uneditable_phone)).getText().toString());
        type(confirm, R.id.confirm_password, lastSmsCode());
        click(confirm, R.id.confirm_password_confirm);
        assertOpens(OrdersMapActivity.class);
    }

    /**
     * A number that the stub data already holds is refused with an alert, and no next screen is
     * started.
     */
    @Test
    public void aTakenNumberIsNotRegisteredAgain() {
        RegistrationActivity reg = start(RegistrationActivity.class);
        ((EditText) reg.findViewById(R.id.reg_phone_number)).append(PHONE);
        click(reg, R.id.reg_valid_license);
        type(reg, R.id.reg_license_plate, "B777OP");
        click(reg, R.id.reg_registration_btn);
        assertEquals("Данный номер уже зарегестрирован.", alert());
        assertNull(next());
    }

    /**
     * Recovery accepts the phone with a leading 8, and the key screen shows the number as typed. A
     * key with an extra digit is refused, and the right key leads to the new-password screen.
     * There the old PASSWORD is refused, the support link opens support, and only the password
     * from the latest SMS signs in.
     */
    @Test
    public void aForgottenPasswordIsRecoveredWithTheSmsKey() {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.forgot_phone_number, "8" + PHONE);
        click(forgot, R.id.forgot_confirm_button);
        assertOpens(ConfirmRecoveryKeyActivity.class);
        // Read before the next click, because the confirming click makes the server send another
        // SMS whose trailing digits are the new password.
        String key = lastSmsCode();

        ConfirmRecoveryKeyActivity recovery = start(ConfirmRecoveryKeyActivity.class);
        assertEquals("8" + PHONE, ((TextView) recovery.findViewById(R.id.recovery_password_uneditable_phone)).getText().toString());
        type(recovery, R.id.recovery_key, key + "1");
        click(recovery, R.id.recovery_password_confirm);
        assertEquals("Код из смс указан неверно.", alert());
        assertNull(next());

        type(recovery, R.id.recovery_key, key);
        click(recovery, R.id.recovery_password_confirm);
        assertOpens(ConfirmNewPasswordActivity.class);
        String password = lastSmsCode();

        ConfirmNewPasswordActivity confirm = start(ConfirmNewPasswordActivity.class);
        type(confirm, R.id.confirm_password, PASSWORD);
        click(confirm, R.id.confirm_password_confirm);
        assertEquals("Телефон или пароль указан неверно.", alert());
        click(confirm, R.id.confirm_password_support);
        assertOpens(SupportActivity.class);
        type(confirm, R.id.confirm_password, password);
        click(confirm, R.id.confirm_password_confirm);
        assertOpens(OrdersMapActivity.class);
    }

    /**
     * The call button starts ACTION_CALL to the support number. A filled form shows the thank-you
     * toast and finishes the screen.
     */
    @Test
    public void supportCallsTheSupportNumberAndSendsTheMessage() {
        SupportActivity support = start(SupportActivity.class);
        click(support, R.id.support_button_phone);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getDataString().endsWith("8 800 555 01 23"));

        type(support, R.id.support_name, "Иван");
        type(support, R.id.support_phone_number, PHONE);
        type(support, R.id.support_message, "Не приходят заявки");
        click(support, R.id.support_confirm);
        assertEquals("Спасибо за вашу заявку. Наш специалист свяжется с вами в ближайшее время.", toast());
        assertTrue(support.isFinishing());
    }

    /**
     * Only checks that the screen inflates exactly one root view into the content frame.
     */
    @Test
    public void loginFromSmsOpensOnItsLayout() {
        LoginFromSmsActivity sms = start(LoginFromSmsActivity.class);
        assertEquals(1, ((android.view.ViewGroup) sms.findViewById(android.R.id.content)).getChildCount());
    }
}
