/*
 * Shows the user's profile and match totals, edits the profile and changes the password in
 * dialogs, and opens the statistics and top-players screens. Every server call goes through post,
 * which parses the reply body as JSON and passes it to a JsonReply callback; network failures and
 * unsuccessful HTTP replies show a toast instead. The profile reply is kept in the profile field,
 * and the edit dialog reads that field to prefill its inputs. A successful edit fetches the
 * profile again. Each request carries Constant.secrete and the user id from preferences.
 */
package system.worldgame.worldgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.retrofit.RetrofitXClient;
import system.worldgame.worldgame.utils.Constant;
import system.worldgame.worldgame.utils.common;

/**
 * The "me" tab: the user's profile and match totals, dialogs to edit the profile and change the
 * password, and the ways to the statistics and top players screens.
 */
public class Profilefram extends Fragment implements View.OnClickListener {
    TextView name, username, email, mobile, dob, gender, totalMatches, totalKills, totalWon;
    /**
     * Starts empty, so the edit dialog prefills blank fields if it is opened before the profile
     * reply arrives. Each successful profile reply replaces it whole.
     */
    JSONObject profile = new JSONObject();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        name = (TextView) view.findViewById(R.id.profileName);
        username = (TextView) view.findViewById(R.id.profileUsername);
        email = (TextView) view.findViewById(R.id.profileEmail);
        mobile = (TextView) view.findViewById(R.id.profileMobile);
        dob = (TextView) view.findViewById(R.id.profileDob);
        gender = (TextView) view.findViewById(R.id.profileGender);
        totalMatches = (TextView) view.findViewById(R.id.totalMatches);
        totalKills = (TextView) view.findViewById(R.id.totalKills);
        totalWon = (TextView) view.findViewById(R.id.totalWon);
        view.findViewById(R.id.editProfile).setOnClickListener(this);
        view.findViewById(R.id.changePassword).setOnClickListener(this);
        view.findViewById(R.id.myStatistics).setOnClickListener(this);
        view.findViewById(R.id.topPlayers).setOnClickListener(this);
        // The two requests run independently, and their replies may arrive in either order because
        // each fills its own views.
        loadprofile();
        loadtotals();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editProfile:
                editprofile();
                break;
            case R.id.changePassword:
                changepassword();
                break;
            case R.id.myStatistics:
                startActivity(new Intent(getActivity(), Statstic.class));
                break;
            case R.id.topPlayers:
                startActivity(new Intent(getActivity(), Toptenplayer.class));
                break;
        }
    }

    /**
     * Reads preferences on every call, so an empty string is sent when no user id is stored.
     */
    private String userid() {
        return common.getPreferenceString(getActivity(), "user_id", "");
    }

    /**
     * Calls the server and hands the reply's JSON on; a reply that is not JSON is only logged.
     */
    private void post(Call<ResponseBody> call, final JsonReply reply) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves the body null for an unsuccessful HTTP status; sending that to
                // onFailure shows the same toast as a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // string() reads the whole body once. A JSONException thrown inside the
                    // callback, such as getString on a missing key, is also caught here and only
                    // printed, so a reply missing a key stops filling views partway through.
                    reply.onReply(new JSONObject(response.body().string()));
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The reply may arrive after the fragment has detached, when getActivity() is null
                // and no toast can be built.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Please Connect Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Lets each request supply only its reply handling; a JSONException it throws escapes to post,
     * which catches it.
     */
    interface JsonReply {
        void onReply(JSONObject json) throws JSONException;
    }

    private void loadprofile() {
        post(RetrofitXClient.getInstance().getApi().my_profile(Constant.secrete, userid()), new JsonReply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                // Any status other than "1" shows the server's message and leaves both the views
                // and the stored profile unchanged.
                if (!json.getString("status").equals("1")) {
                    Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                    return;
                }
                // Stored before the views are filled, so the edit dialog sees this reply even if a
                // later getString throws.
                profile = json;
                name.setText(json.getString("full_name"));
                username.setText("PUBG Username: " + json.getString("username"));
                email.setText("E-mail: " + json.getString("email"));
                mobile.setText("Mobile: " + json.getString("mobile"));
                dob.setText("Date of Birth: " + json.getString("dob"));
                gender.setText("Gender: " + json.getString("gender"));
            }
        });
    }

    private void loadtotals() {
        post(RetrofitXClient.getInstance().getApi().profiledetails(Constant.secrete, userid()), new JsonReply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                // A status other than "1" is ignored without a message, and the totals keep
                // whatever the layout shows.
                if (json.getString("status").equals("1")) {
                    totalMatches.setText(json.getString("total_match"));
                    totalKills.setText(json.getString("total_kill"));
                    // Only the winnings get the rupee prefix; for example, total_won "150" shows
                    // as "₹ 150".
                    totalWon.setText("₹ " + json.getString("total_won"));
                }
            }
        });
    }

    private AlertDialog showdialog(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Outside taps do not close the dialog. It closes through the end_data view, through a
        // success handler, or through back.
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.end_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The view must already contain end_data. The caller wires its own send_button after this
        // returns the dialog it has shown.
        dialog.setView(view);
        dialog.show();
        return dialog;
    }

    private void editprofile() {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_profile, null);
        final EditText fullname = (EditText) view.findViewById(R.id.editFullName);
        final EditText phone = (EditText) view.findViewById(R.id.editMobile);
        final EditText birth = (EditText) view.findViewById(R.id.editDob);
        final EditText sex = (EditText) view.findViewById(R.id.editGender);
        final EditText mail = (EditText) view.findViewById(R.id.editEmail);
        // optString returns "" for a missing key, so prefilling works even before the profile has
        // loaded.
        fullname.setText(profile.optString("full_name"));
        phone.setText(profile.optString("mobile"));
        birth.setText(profile.optString("dob"));
        sex.setText(profile.optString("gender"));
        mail.setText(profile.optString("email"));
        final AlertDialog dialog = showdialog(view);
        view.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty required field, in the order name, mobile, email;
                // date of birth and gender may be sent empty.
                if (fullname.getText().toString().equals("")) {
                    fullname.setError("Enter Full Name");
                } else if (phone.getText().toString().equals("")) {
                    phone.setError("Enter Mobile Number");
                } else if (mail.getText().toString().equals("")) {
                    mail.setError("Enter Email");
                } else {
                    post(RetrofitXClient.getInstance().getApi().updateprofile(Constant.secrete, userid(),
                            fullname.getText().toString(), phone.getText().toString(), birth.getText().toString(),
                            sex.getText().toString(), mail.getText().toString()), new JsonReply() {
                        @Override
                        public void onReply(JSONObject json) throws JSONException {
                            // The server's message is shown for success and refusal alike. Only
                            // status "1" closes the dialog and fetches the profile again, so the
                            // page shows the saved values.
                            Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                            if (json.getString("status").equals("1")) {
                                dialog.dismiss();
                                loadprofile();
                            }
                        }
                    });
                }
            }
        });
    }

    private void changepassword() {
        View view = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        final EditText oldpass = (EditText) view.findViewById(R.id.oldPassword);
        final EditText newpass = (EditText) view.findViewById(R.id.newPassword);
        final AlertDialog dialog = showdialog(view);
        view.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; any other refusal comes back as the reply's
                // message.
                if (oldpass.getText().toString().equals("")) {
                    oldpass.setError("Enter Old Password");
                } else if (newpass.getText().toString().equals("")) {
                    newpass.setError("Enter New Password");
                } else {
                    // The arguments go new password, user id, old password; keep this order when
                    // changing the call. The dialog stays open unless the status is "1".
                    post(RetrofitXClient.getInstance().getApi().reset_password(Constant.secrete, newpass.getText().toString(),
                            userid(), oldpass.getText().toString()), new JsonReply() {
                        @Override
                        public void onReply(JSONObject json) throws JSONException {
                            Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                            if (json.getString("status").equals("1")) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }
}
