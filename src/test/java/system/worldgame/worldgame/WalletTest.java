package system.worldgame.worldgame;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import system.worldgame.worldgame.activity.MainActivity;
import system.worldgame.worldgame.activity.WalltetAdd;

import static org.junit.Assert.assertEquals;

/** The wallet: balance, adding money, withdrawing and the transactions list. */
public class WalletTest extends AppTestBase {

    /** Opens the wallet as a user does, from the home screen's balance button. */
    static Activity wallet(int tab) {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(root(home), R.id.balancetop);
        Activity wallet = Robolectric.buildActivity(WalltetAdd.class, next(home)).setup().get();
        TabLayout tabs = wallet.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(tab).select();
        waitFor("the tab", () -> dialog() == null || !dialog().isShowing());
        return wallet;
    }

    static String balance(String name) {
        return (String) server.answer("login/", form("username", name, "password", "secret"), "").get("balance");
    }

    @Test
    public void addMoneyChecksAmountThenDeposits() {
        String name = signedIn(0);
        Activity wallet = wallet(0);
        View tab = root(wallet);
        waitFor("the payee number", () -> "9876543210".equals(text(tab, R.id.numberpytm)));
        assertEquals("₹ 0", text(tab, R.id.walletBalance));
        click(tab, R.id.addButton);
        assertEquals("Please Enter Amount!", text(tab, R.id.errorMessage));
        type(tab, R.id.addaddamount, "19");
        click(tab, R.id.addButton);
        assertEquals("Amount Should be gratore 20Rupee ", text(tab, R.id.errorMessage));
        type(tab, R.id.addaddamount, "20.5");
        click(tab, R.id.addButton);
        assertEquals("Please Enter Amount!", text(tab, R.id.errorMessage));
        type(tab, R.id.addaddamount, "20");
        click(tab, R.id.addButton);
        assertEquals("Please Enter Wallet Transaction ID", text(tab, R.id.errorMessage));
        type(tab, R.id.amountEdittransaction, "TXN" + name);
        click(tab, R.id.addButton);
        waitFor("the reply", () -> "Money added to your wallet".equals(text(tab, R.id.errorMessage)));
        assertEquals("20", balance(name));
        click(tab, R.id.addButton);
        waitFor("the refusal", () -> "This transaction ID was used already".equals(text(tab, R.id.errorMessage)));
    }

    @Test
    public void withdrawChecksNumberAmountMinimumAndBalance() {
        String name = signedIn(60);
        View tab = root(wallet(1));
        click(tab, R.id.withdrawButton);
        assertEquals("Please Enter Paytm Mobile Number", text(tab, R.id.errorMsg));
        type(tab, R.id.numberWithdraw, "9000011111");
        click(tab, R.id.withdrawButton);
        assertEquals("Please Enter Amount!", text(tab, R.id.errorMsg));
        type(tab, R.id.amountWithdraw, "49");
        click(tab, R.id.withdrawButton);
        assertEquals("Minimum Withdrawable Amount is ₹50 !", text(tab, R.id.errorMsg));
        type(tab, R.id.amountWithdraw, "50.5");
        click(tab, R.id.withdrawButton);
        assertEquals("Please Enter Amount!", text(tab, R.id.errorMsg));
        type(tab, R.id.amountWithdraw, "70");
        click(tab, R.id.withdrawButton);
        waitFor("the refusal", () -> "Insufficient balance".equals(text(tab, R.id.errorMsg)));
        type(tab, R.id.amountWithdraw, "50");
        click(tab, R.id.withdrawButton);
        waitFor("the reply", () -> "Withdraw request received".equals(text(tab, R.id.errorMsg)));
        assertEquals("10", balance(name));
    }

    @Test
    public void withdrawReplyAfterLeavingTheTabAndServerErrors() {
        String name = signedIn(60);
        Activity wallet = wallet(1);
        type(root(wallet), R.id.numberWithdraw, "9000011111");
        type(root(wallet), R.id.amountWithdraw, "50");
        synchronized (server) {
            click(root(wallet), R.id.withdrawButton);
            ((TabLayout) wallet.findViewById(R.id.tabLayout)).getTabAt(2).select();
            settle();
        }
        waitFor("the withdrawal", () -> "10".equals(balance(name)));
        settle();
        assertEquals("[]", crashes.toString());

        server.httpError = 500;
        View tab = root(wallet(0));
        type(tab, R.id.addaddamount, "20");
        type(tab, R.id.amountEdittransaction, "TXN" + name);
        click(tab, R.id.addButton);
        waitFor("the reply", () -> !dialog().isShowing());
    }

    @Test
    public void transactionsListOrEmpty() {
        signedIn(0);
        View empty = root(wallet(2));
        waitFor("the empty list", () -> empty.findViewById(R.id.noTxnLayout).getVisibility() == View.VISIBLE);

        signedIn(40);
        Activity wallet = wallet(2);
        waitFor("the list", () -> ((RecyclerView) wallet.findViewById(R.id.txnListRecyclerView)).getAdapter() != null);
        View credit = row(wallet.findViewById(R.id.txnListRecyclerView), 0);
        assertEquals("CREDIT", text(credit, R.id.txnType));
        assertEquals("+ ₹40", text(credit, R.id.txnAmount));
    }

    @Test
    public void walletOpensWithBalanceThePlayTabLoaded() {
        signedIn(35);
        common().edit().remove("balance").apply();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the balance", () -> "₹ 35".equals(text(root(home), R.id.balancetop)));
        Activity wallet = Robolectric.buildActivity(WalltetAdd.class).create().get();
        assertEquals("₹ 35", text(root(wallet), R.id.walletBalance));
    }

    @Test
    public void offlineWalletSendsNothing() {
        String name = signedIn(60);
        View tab = root(wallet(1));
        offline();
        type(tab, R.id.numberWithdraw, "9000011111");
        type(tab, R.id.amountWithdraw, "50");
        click(tab, R.id.withdrawButton);
        assertEquals("Please Connect Internet", text(tab, R.id.errorMsg));
        View add = root(wallet(0));
        click(add, R.id.addButton);
        assertEquals("Please Connect Internet", text(add, R.id.errorMessage));
        assertEquals("60", balance(name));
    }
}
