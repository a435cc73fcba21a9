/*
 * Drives the account screens through Robolectric against the GameServer that AppTestBase starts:
 * registration, OTP verification, sign-in and the forgot-password dialogs. Each test builds the
 * activity it needs, types into its views and clicks, then idles the main looper until a toast, a
 * dialog or the next started activity appears. Accounts the app did not create come from signedIn
 * or from direct server.answer calls, and server.otpOf supplies the code the user would receive.
 */
package system.worldgame.worldgame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import system.worldgame.worldgame.activity.Login_activity;
import system.worldgame.worldgame.activity.MainActivity;
import system.worldgame.worldgame.activity.Registraition;
import system.worldgame.worldgame.activity.Veryfied;
import system.worldgame.worldgame.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register, verify the OTP, sign in and reset a forgotten password, against the stand-in. */
public class AccountTest extends AppTestBase {

    /**
     * Reads the app's preferences file; "" means the key was never set.
     */
    static String pref(String key) {
        return common.getPreferenceString(RuntimeEnvironment.getApplication(), key, "");
    }

    static CharSequence error(View root, int id) {
        return ((TextView) root.findViewById(id)).getError();
    }

    @Test
    public void registerVerifyAndSignIn() {
        Activity register = Robolectric.buildActivity(Registraition.class).setup().get();
        View form = root(register);
        type(form, R.id.fullname, "Asha Rao");
        type(form, R.id.pubgusername, "asha");
        type(form, R.id.email, "asha@mail.example");
        type(form, R.id.mobile, "9123456789");
        type(form, R.id.password, "pass1");
        click(form, R.id.registerbtn);
        // started consumes the activity's started intents while it polls, so this waits until the
        // OTP screen is the next one opened.
        waitFor("the OTP screen", () -> started(register, Veryfied.class));
        assertEquals("Registered, enter the OTP sent to your mobile", toast());

        // Built directly rather than launched from the captured intent.
        Activity verify = Robolectric.buildActivity(Veryfied.class).setup().get();
        type(root(verify), R.id.edveryfyotp, server.otpOf("asha"));
        click(root(verify), R.id.otpbtn);
        waitFor("the sign-in screen", () -> started(verify, Login_activity.class));

        Activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        type(root(login), R.id.pubgusernamelogin, "asha");
        type(root(login), R.id.passwordlogin, "pass1");
        click(root(login), R.id.signinlogin);
        waitFor("the home screen", () -> started(login, MainActivity.class));
        // A successful sign-in stores the username and, for a new account, a balance of "0".
        assertEquals("asha", pref("username"));
        assertEquals("0", pref("balance"));
    }

    @Test
    public void registerChecksFieldsInOrderAndShowsServerRefusal() {
        Activity register = Robolectric.buildActivity(Registraition.class).setup().get();
        View form = root(register);
        int[] fields = {R.id.fullname, R.id.pubgusername, R.id.email, R.id.mobile, R.id.password};
        // The expected messages start with a space, as the form sets them.
        String[] errors = {" Enter Full Name", " Enter PUBG Username", " Enter E-mail ID", " Enter Mobile Number", " Enter Password"};
        // Each pass clicks with field i still empty, expects that field's error, checks that field
        // i+1 has none and then fills field i. For example, pass 0 expects " Enter Full Name" on
        // fullname and no error on pubgusername, then types "x0".
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.registerbtn);
            assertEquals(errors[i], String.valueOf(error(form, fields[i])));
            if (i + 1 < fields.length) {
                assertNull(error(form, fields[i + 1]));
            }
            type(form, fields[i], "x" + i);
        }
        // signedIn registers a new account on the server, so its username is already taken.
        String taken = signedIn(0);
        type(form, R.id.pubgusername, taken);
        click(form, R.id.registerbtn);
        waitFor("the refusal", () -> "Username already exists".equals(toast()));
        // A refusal must not open any screen.
        assertNull(next(register));
    }

    @Test
    public void verifyRefusesEmptyAndWrongPin() {
        Activity verify = Robolectric.buildActivity(Veryfied.class).setup().get();
        // The empty check answers with a toast at once, before any request, so no waitFor is
        // needed.
        click(root(verify), R.id.otpbtn);
        assertEquals("Enter Pin !", toast());
        type(root(verify), R.id.edveryfyotp, "000000x");
        click(root(verify), R.id.otpbtn);
        waitFor("the refusal", () -> "Invalid OTP".equals(toast()));
        assertNull(next(verify));
    }

    @Test
    public void signInChecksFieldsAndRoutesOnStatus() {
        Activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        View form = root(login);
        click(form, R.id.signinlogin);
        assertEquals("Enter PUBG Username", String.valueOf(error(form, R.id.pubgusernamelogin)));
        type(form, R.id.pubgusernamelogin, "nobody");
        click(form, R.id.signinlogin);
        assertEquals("Enter Password", String.valueOf(error(form, R.id.passwordlogin)));
        type(form, R.id.passwordlogin, "wrong");
        click(form, R.id.signinlogin);
        waitFor("the refusal", () -> "Invalid username or password".equals(toast()));
        assertNull(next(login));

        // Registers an account directly on the server without verifying its OTP, so signing in
        // with it should lead to the OTP screen.
        server.answer("registration/", form("first_name", "Unverified", "username", "late", "password", "pw"), "");
        type(form, R.id.pubgusernamelogin, "late");
        type(form, R.id.passwordlogin, "pw");
        click(form, R.id.signinlogin);
        waitFor("the OTP screen", () -> started(login, Veryfied.class));
        // No username is stored for an unverified account.
        assertEquals("", pref("username"));

        // With no active network, the click shows its toast at once, no request goes out and
        // nothing opens.
        offline();
        click(form, R.id.signinlogin);
        assertEquals("Please Connect Internet", toast());
        assertNull(next(login));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        String name = signedIn(0);
        Activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        click(root(login), R.id.forgotpass);
        // The latest dialog is the forgot-password one that the click just opened.
        Dialog ask = dialog();
        type(root(ask), R.id.forgotmail, name + "@mail.example");
        type(root(ask), R.id.forgotphone, "wrong");
        click(root(ask), R.id.send_button);
        waitFor("the refusal", () -> "No account with this e-mail and mobile number".equals(toast()));
        // signedIn registered the mobile as "90000" followed by userCount, for example "900003"
        // for the third account, and userCount has not changed since.
        type(root(ask), R.id.forgotphone, "90000" + userCount);
        click(root(ask), R.id.send_button);
        // The OTP dialog is a new dialog, so it must differ from ask and contain the otp_edit
        // field.
        waitFor("the OTP dialog", () -> dialog() != ask && dialog().findViewById(R.id.otp_edit) != null);

        Dialog otp = dialog();
        // The leading x makes the entered code differ from the one issued.
        type(root(otp), R.id.otp_edit, "x" + server.otpOf(name));
        type(root(otp), R.id.newotppass, "fresh");
        click(root(otp), R.id.otp_send_button);
        waitFor("the refusal", () -> "Invalid OTP".equals(toast()));
        // A wrong code leaves the OTP dialog open for another try.
        assertTrue(otp.isShowing());
        type(root(otp), R.id.otp_edit, server.otpOf(name));
        click(root(otp), R.id.otp_send_button);
        waitFor("the success dialog", () -> dialog().findViewById(R.id.otp_success_button) != null);
        // Signs in directly on the server to prove the new password took effect.
        assertEquals("1", server.answer("login/", form("username", name, "password", "fresh"), "").get("status"));
    }

    @Test
    public void signInAndPasswordResetSurviveServerErrors() {
        String name = signedIn(0);
        Activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        // With server.httpError set to 500, the app must close its waiting dialog and stay on the
        // sign-in screen.
        server.httpError = 500;
        type(root(login), R.id.pubgusernamelogin, name);
        type(root(login), R.id.passwordlogin, "secret");
        click(root(login), R.id.signinlogin);
        waitFor("the reply", () -> !dialog().isShowing());
        assertNull(next(login));

        click(root(login), R.id.forgotpass);
        Dialog ask = dialog();
        type(root(ask), R.id.forgotmail, name + "@mail.example");
        type(root(ask), R.id.forgotphone, "90000" + userCount);
        click(root(ask), R.id.send_button);
        // The ask dialog must stay usable after the failed request: once errors are switched off,
        // the same button reaches the OTP dialog.
        waitFor("the reply", () -> !dialog().isShowing());
        server.httpError = 0;
        click(root(ask), R.id.send_button);
        waitFor("the OTP dialog", () -> dialog().findViewById(R.id.otp_edit) != null);

        Dialog otp = dialog();
        server.httpError = 500;
        type(root(otp), R.id.otp_edit, server.otpOf(name));
        type(root(otp), R.id.newotppass, "fresh");
        click(root(otp), R.id.otp_send_button);
        waitFor("the reply", () -> !dialog().isShowing());
        // A failed reset leaves the OTP dialog open.
        assertTrue(otp.isShowing());
    }
}
