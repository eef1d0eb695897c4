/*
 * Exercises the account side of the wallet SDK with a fresh user for each test. It covers the
 * token and owner settings, balance and certification state, card bin lookup, card binding,
 * listing and removal, the recharge and withdraw paths, and the real-name review. Each test first
 * signs the user in with Wallet.token, then drives presenters with recording callbacks and checks
 * the calls in arrival order. Balances are set and read directly on the server.
 */
package com.easemob.redpacketsdk;

import static com.easemob.redpacketsdk.Wallet.PWD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.easemob.redpacketsdk.Wallet.Calls;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback2.AliPayOrderCallback;
import com.easemob.redpacketsdk.callback2.ApplyPayCallback;
import com.easemob.redpacketsdk.callback2.BalanceCallback;
import com.easemob.redpacketsdk.callback2.CardBinCallback;
import com.easemob.redpacketsdk.callback2.CardInfoCallBack;
import com.easemob.redpacketsdk.callback2.CardListCallback;
import com.easemob.redpacketsdk.callback2.ChargeCardCallback;
import com.easemob.redpacketsdk.callback2.IDCardInfoCallback;
import com.easemob.redpacketsdk.callback2.RemoveBankCardCallback;
import com.easemob.redpacketsdk.callback2.ReviewCallback;
import com.easemob.redpacketsdk.callback2.VerifyPayCallback;
import com.easemob.redpacketsdk.callback2.WithdrawCallback;
import com.easemob.redpacketsdk.presenter.impl.AliPayOrderPresenter;
import com.easemob.redpacketsdk.presenter.impl.ApplyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketsdk.presenter.impl.CardBinPresenter;
import com.easemob.redpacketsdk.presenter.impl.CardInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.ChargeCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.MyBankCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.RemoveBankCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.ReviewInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.ReviewPresenter;
import com.easemob.redpacketsdk.presenter.impl.VerifyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.WithdrawPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stub.wallet.WalletServer;

/** Token, balance, bank cards, billing and real-name checks through the SDK's presenters against the wallet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a started server and a
     * user of its own.
     */
    private final Context context = Wallet.context();
    private final String alice = Wallet.newUser("alice");

    @Test
    public void tokenAndSettingsThenBalance() {
        Wallet.token(alice);
        // The token step also loads the settings, which supply the owner name and the SHA-256 flag
        // read here.
        assertEquals("示例支付", RPPreferenceManager.getInstance().getOwnerName());
        assertTrue(RPPreferenceManager.getInstance().getSHA256());

        Calls calls = new Calls();
        BalancePresenter presenter = new BalancePresenter(context, calls.as(BalanceCallback.class));
        presenter.getBalance();
        // A new user's balance is 0.00, and the certification state that follows carries 0 and 0.
        calls.next("showBalance", "0.00");
        calls.next("showCertificationState", 0, 0);
        // Setting the balance on the server and fetching again shows the presenter asks anew
        // rather than reusing the first answer.
        WalletServer.setBalance(alice, "12.50");
        presenter.getBalance();
        calls.next("showBalance", "12.50");
    }

    @Test
    public void bankCardBinBindListAndRemove() {
        Wallet.token(alice);
        Calls calls = new Calls();
        // A 6-digit prefix is enough for the lookup, which names the bank and sets the card input
        // length to 19, the length of the test card number.
        new CardBinPresenter(context, calls.as(CardBinCallback.class)).getCardBin("622202");
        calls.next("showBankName", "工商银行");
        calls.next("setEditTextLength", 19);

        String cardId = Wallet.bindCardWithPwd(context, Wallet.card("13900001234"));
        MyBankCardPresenter list = new MyBankCardPresenter(context, calls.as(CardListCallback.class));
        list.getCardList();
        BankInfo card = ((ArrayList<BankInfo>) calls.next("showBankCardList")[1]).get(0);
        assertEquals(cardId, card.bankCardId);
        // The list masks the card: only the last four digits, 3445, and the phone with the first 3
        // and last 4 digits kept.
        assertEquals("3445", card.cardSuffix);
        assertEquals("139****1234", card.phoneNo);

        RemoveBankCardPresenter remove = new RemoveBankCardPresenter(context, calls.as(RemoveBankCardCallback.class));
        remove.removeBankCard(cardId);
        calls.next("removeBankCard");
        list.getCardList();
        assertTrue(((ArrayList<BankInfo>) calls.next("showBankCardList")[1]).isEmpty());
        // Removing the same card a second time reaches the error callback with code 100.
        remove.removeBankCard(cardId);
        calls.next("removeBankCardError", "100");
    }

    @Test
    public void rechargeAndWithdrawAnswerUnpaid() {
        Wallet.token(alice);
        String cardId = Wallet.bindCardWithPwd(context, Wallet.card("13700005678"));
        WalletServer.setBalance(alice, "10.00");
        Calls calls = new Calls();

        new ChargeCardPresenter(context, calls.as(ChargeCardCallback.class)).getChargeCard("5.00");
        // The charge dialog receives the pay info as its second argument, and it carries the card
        // bound above.
        PayInfo payInfo = (PayInfo) calls.next("showChargeDialog")[2];
        assertEquals(cardId, payInfo.bankCardId);
        new ApplyPayPresenter(context, calls.as(ApplyPayCallback.class)).applyPay(payInfo, "5.00");
        // Apply, verify and order each end in their error callbacks with the server's unpaid code,
        // and apply also passes the message.
        calls.next("applyPayError", WalletServer.UNPAID, WalletServer.MSG_UNPAID);
        new VerifyPayPresenter(context, calls.as(VerifyPayCallback.class)).verifyPay(payInfo, "5.00");
        calls.next("verifyPayError", WalletServer.UNPAID);
        new AliPayOrderPresenter(context, calls.as(AliPayOrderCallback.class)).getAliPayOrderInfo("5.00");
        calls.next("onOrderError", WalletServer.UNPAID);

        new CardInfoPresenter(context, calls.as(CardInfoCallBack.class)).getUserCardInfo();
        WithdrawInfo info = (WithdrawInfo) calls.next("toWithdrawMoney")[1];
        new WithdrawPresenter(context, calls.as(WithdrawCallback.class)).withdrawToAccount(info.bankCardId, PWD, "5.00");
        calls.next("onError", WalletServer.UNPAID);
        // The failed withdrawal leaves the 10.00 balance untouched.
        assertEquals("10.00", WalletServer.balance(alice));
    }

    @Test
    public void realNameInfoAndIdentityReview() throws Exception {
        Wallet.token(alice);
        Wallet.bindCardWithPwd(context, Wallet.card("13600009999"));
        Calls calls = new Calls();
        new ReviewInfoPresenter(context, calls.as(IDCardInfoCallback.class)).getIDCardInfo();
        // The real name and ID number come back masked: the name shows only its last character,
        // and the ID keeps its first 4 and last 4 characters.
        calls.next("showRealName", "*三");
        calls.next("showIDCardNo", "1101**********1234");

        // Two temporary files with different contents give the review upload a front image and a
        // back image.
        File front = File.createTempFile("id-front", ".jpg"), back = File.createTempFile("id-back", ".jpg");
        Files.write(front.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, 8});
        Files.write(back.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 8, 7, 6, 5, 4, 3, 2, 1});
        new ReviewPresenter(context, calls.as(ReviewCallback.class)).review(front.getPath(), back.getPath());
        calls.next("onReviewSuccess");
        new BalancePresenter(context, calls.as(BalanceCallback.class)).getBalance();
        // Any balance is accepted here; what matters is the certification state after the review,
        // which is now 1 and 3.
        calls.next("showBalance");
        calls.next("showCertificationState", 1, 3);
    }
}
