/*
 * A wallet screen that shows the stored balance and swaps three fragments into one container by
 * tab position: add money, withdraw and transaction history. The add-money fragment is placed at
 * creation, so content shows before any tab event fires. Each tab selection replaces the container
 * with a new fragment instance, so a fragment's state is not kept across tab switches. Both the
 * back arrow and the system back button open the main screen and finish this one with a slide
 * animation.
 */
package system.worldgame.worldgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import system.worldgame.worldgame.R;
import system.worldgame.worldgame.utils.common;

public class WalltetAdd extends AppCompatActivity {

    TabLayout tabLayout;
    /**
     * Being static, this field points at the balance TextView of the most recently created
     * instance.
     */
    static TextView walBal;
    String balance;
    ImageView backbt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        walBal = (TextView) findViewById(R.id.walletBalance);
        backbt = (ImageView)findViewById(R.id.backbtn);

        Log.d("balanceidddd", common.getPreferenceString(getApplicationContext(), "balance", ""));
        // The balance is a preference string shown after a rupee sign. For a stored "120" it reads
        // "₹ 120"; with nothing stored it reads "₹ " alone.
        walBal.setText("₹ " + common.getPreferenceString(getApplicationContext(), "balance", ""));

        backbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                finish();
            }
        });

        // The tab listener is registered afterwards and is only called on selection changes, so
        // the first tab's fragment must be placed here by hand.
        AddMoney addMoney = new AddMoney();
        FragmentManager addMoneyFM = getSupportFragmentManager();
        FragmentTransaction addMoneyFT = addMoneyFM.beginTransaction();
        addMoneyFT.replace(R.id.framids, addMoney)
                .commit();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to add money, withdraw and transactions; any other
                // position leaves the container unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        AddMoney addMoney = new AddMoney();
                        FragmentManager addMoneyFM = getSupportFragmentManager();
                        FragmentTransaction addMoneyFT = addMoneyFM.beginTransaction();
                        addMoneyFT.replace(R.id.framids, addMoney)
                                .commit();
                        break;

                    case 1:
                        Withdraw withdraw = new Withdraw();
                        FragmentManager withdrawFM = getSupportFragmentManager();
                        FragmentTransaction withdrawFT = withdrawFM.beginTransaction();
                        withdrawFT.replace(R.id.framids, withdraw)
                                .commit();
                        break;
                    case 2:
                        Transaction transaction = new Transaction();
                        FragmentManager transactionFM = getSupportFragmentManager();
                        FragmentTransaction transactionFT = transactionFM.beginTransaction();
                        // A new Transaction fragment is built on each selection, so switching to
                        // this tab always fetches the list again.
                        transactionFT.replace(R.id.framids, transaction)
                                .commit();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does nothing, so it does not reload that
            // fragment.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

    }
    @Override
    public void onBackPressed(){
        // After the default back handling, the main screen is started and this activity finishes
        // with the slide-out animation.
        super.onBackPressed();
        startActivity(new Intent(WalltetAdd.this,
                MainActivity.class));
        finish();
        overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_right );
    }
}
