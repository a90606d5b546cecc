/*
 * Tests buying VIP products, paying for them and redeeming VIP codes, always as a buyer logged in
 * by PayFixtures before each test. Each screen is opened from the intent its predecessor started,
 * so the tests follow the real route: shop, product or code screen, code detail, success dialog.
 * Asynchronous steps are awaited by polling: waitForStart for the next activity, waitForDialog for
 * a shown dialog, and the latest toast text. Server state is read and changed directly, which lets
 * a test add codes and mark one used in the middle of a flow.
 */
package com.obranor.train.android.moudle.vip;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.dialog.PayDialog;
import com.obranor.train.android.dialog.PayVipSuccessDialog;
import com.obranor.train.android.moudle.pay.PayFixtures;
import com.obranor.train.android.moudle.vip.ui.BuyVipActivity;
import com.obranor.train.android.moudle.vip.ui.CodeActivateVipActivity;
import com.obranor.train.android.moudle.vip.ui.VipCodeDetailActivity;
import com.obranor.train.android.moudle.vip.ui.VipPrivilegeActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VipTest extends ServerTest {

    /**
     * The buyer's server row, whose "id" is used to count that user's orders.
     */
    private JsonObject user;

    @Before
    public void buyer() {
        // Runs before each test, so the buyer is logged in before any screen opens.
        user = PayFixtures.loginBuyer();
    }

    @After
    public void close() {
        PayFixtures.closeAll();
    }

    private static BuyVipActivity openShop() {
        // Every test opens the shop with its "type" extra set to false.
        return PayFixtures.open(BuyVipActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class).putExtra("type", false));
    }

    /**
     * Polls until the activity has a started intent waiting and then takes it. Screens here start
     * the next one only after a server reply arrives.
     */
    private static Intent waitForStart(final Activity from) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return nextStarted(from);
    }

    /**
     * Polls until PayFixtures reports a shown dialog of the given class and returns it. The
     * generic bound keeps the result typed as that dialog.
     */
    private static <T extends android.app.Dialog> T waitForDialog(final Class<T> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PayFixtures.shown(type) != null;
            }
        });
        return PayFixtures.shown(type);
    }

    /** A code the server holds, as a test alone may add one. */
    private static void addCode(String code, boolean used) {
        // Builds a code row tied to product 4001. With "actived" set to true, the code counts as
        // already used.
        JsonObject row = new JsonObject();
        row.addProperty("code", code);
        row.addProperty("vipProductId", 4001);
        row.addProperty("actived", used);
        server.insert("vipCodes", row);
    }

    /** Looks the code up on the code screen opened from the shop; returns the screen. */
    private static CodeActivateVipActivity lookUp(String code) {
        // Types the code and confirms without waiting. Callers must wait themselves for the toast
        // or the detail screen that follows.
        BuyVipActivity shop = openShop();
        PayFixtures.tap(shop.findViewById(R.id.btn_vip_code));
        CodeActivateVipActivity codeScreen = PayFixtures.open(CodeActivateVipActivity.class, nextStarted(shop));
        ((EditText) codeScreen.findViewById(R.id.code_vip_edit)).setText(code);
        PayFixtures.tap(codeScreen.findViewById(R.id.btn_confirm));
        return codeScreen;
    }

    @Test
    public void productsAreListedAndOneIsOpened() throws Exception {
        BuyVipActivity shop = openShop();
        // Takes the first row of the recycler view, one of three products, whose texts include the
        // name, two prices and the open label.
        View first = PayFixtures.row((RecyclerView) shop.findViewById(R.id.vip_recy), 0);
        assertEquals(3, ((RecyclerView) shop.findViewById(R.id.vip_recy)).getAdapter().getItemCount());
        assertTrue(texts(first).containsAll(Arrays.asList("月度VIP", "¥ 30.0", "¥ 45", "立即开通")));

        PayFixtures.tap(first.findViewById(R.id.tv_btn_pay));
        VipPrivilegeActivity product = PayFixtures.open(VipPrivilegeActivity.class, nextStarted(shop));
        assertEquals("月度VIP", ((TextView) product.findViewById(R.id.master_title)).getText().toString());
        // The product screen lists its privileges in a grid, and the first product is expected to
        // show two.
        assertEquals(2, ((GridView) product.findViewById(R.id.vip_privilege_grid)).getAdapter().getCount());
    }

    @Test
    public void vipIsBoughtWithAlipay() throws Exception {
        BuyVipActivity shop = openShop();
        PayFixtures.tap(PayFixtures.row((RecyclerView) shop.findViewById(R.id.vip_recy), 0).findViewById(R.id.tv_btn_pay));
        VipPrivilegeActivity product = PayFixtures.open(VipPrivilegeActivity.class, nextStarted(shop));

        PayFixtures.tap(product.findViewById(R.id.vip_privilege_pay_tv));
        // Paying opens a dialog with the price and product name. With the cashier in place at this
        // point, choosing the wallet option ends in the cancel toast.
        PayDialog pay = waitForDialog(PayDialog.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("¥ 30", "月度VIP")));
        PayFixtures.tap(pay.findViewById(R.id.layoutAlipay));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付取消".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Even the cancelled payment must leave exactly one order for the buyer.
        assertEquals(1, PayFixtures.rows("orders", "userId", user.get("id")).size());

        // paying the same order again
        PayTask.cashier = new PayFixtures.PaidCashier();
        PayFixtures.tap(product.findViewById(R.id.vip_privilege_pay_tv));
        PayFixtures.tap(waitForDialog(PayDialog.class).findViewById(R.id.layoutAlipay));
        PayVipSuccessDialog success = waitForDialog(PayVipSuccessDialog.class);
        assertTrue(texts(success.getWindow().getDecorView()).contains("VIP开通成功"));
        // Confirming the success dialog must end the product screen and also finish the shop
        // behind it.
        PayFixtures.tap(success.findViewById(R.id.tv_confirm));
        PayFixtures.waitForEnd(product);
        assertTrue(shop.isFinishing());
        assertEquals(1, PayFixtures.rows("orders", "userId", user.get("id")).size());
    }

    @Test
    public void codeIsRedeemed() throws Exception {
        // The code must exist, unused, before the lookup.
        addCode("VIPA2024", false);
        BuyVipActivity shop = openShop();
        PayFixtures.tap(shop.findViewById(R.id.btn_vip_code));
        // The clipboard is filled after the code screen's intent is taken but before that screen
        // is created. The screen must then put the copied code into its field on start, with
        // nothing typed.
        Intent codeIntent = nextStarted(shop);
        // a code copied before comes in by itself
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "VIPA2024"));
        CodeActivateVipActivity codeScreen = PayFixtures.open(CodeActivateVipActivity.class, codeIntent);
        assertEquals("VIPA2024", ((EditText) codeScreen.findViewById(R.id.code_vip_edit)).getText().toString());
        PayFixtures.tap(codeScreen.findViewById(R.id.btn_confirm));

        Intent detailIntent = waitForStart(codeScreen);
        // The lookup passes the used state as "isActived". The default of true makes this assert
        // fail if the extra is missing.
        assertFalse(detailIntent.getBooleanExtra("isActived", true));
        VipCodeDetailActivity detail = PayFixtures.open(VipCodeDetailActivity.class, detailIntent);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("月度VIP", "限免费观看全部课程视频，线下培训报名优惠", "立即使用")));
        PayFixtures.tap(detail.findViewById(R.id.vip_code_detail_btn_use));

        PayVipSuccessDialog success = waitForDialog(PayVipSuccessDialog.class);
        assertTrue(texts(success.getWindow().getDecorView()).contains("月度VIP兑换成功"));
        PayFixtures.tap(success.findViewById(R.id.tv_confirm));
        PayFixtures.waitForEnd(detail);
        assertTrue(codeScreen.isFinishing());
        assertTrue(shop.isFinishing());
        // After redemption the stored login must hold two VIP entries, the first of product type
        // 1, and the server must mark the code as used.
        LoginSucessBean.DataBean login = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        assertEquals(2, login.getVipList().size());
        assertEquals(Integer.valueOf(1), login.getVipList().get(0).getVipProductType());
        assertTrue(PayFixtures.rows("vipCodes", "code", "VIPA2024").get(0).get("actived").getAsBoolean());
    }

    @Test
    public void unknownAndUsedCodesAreRefused() throws Exception {
        // An unknown code starts no detail screen, so only the refusal toast is awaited.
        lookUp("NOSUCH01");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无该VIP码的信息".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        addCode("USEDCODE", true);
        // An already used code still opens its detail screen, but the use button shows the used
        // label and cannot be clicked.
        VipCodeDetailActivity used = PayFixtures.open(VipCodeDetailActivity.class, waitForStart(lookUp("USEDCODE")));
        assertEquals("已使用", ((TextView) used.findViewById(R.id.vip_code_detail_btn_use)).getText().toString());
        assertFalse(used.findViewById(R.id.vip_code_detail_btn_use).isClickable());

        // a code used by someone else after it was looked up
        addCode("LATECODE", false);
        final VipCodeDetailActivity late = PayFixtures.open(VipCodeDetailActivity.class, waitForStart(lookUp("LATECODE")));
        // The server's code is marked used only after its detail screen has loaded. Using it must
        // then be refused with a toast, disable the button, and add no VIP to the stored login.
        PayFixtures.rows("vipCodes", "code", "LATECODE").get(0).addProperty("actived", true);
        PayFixtures.tap(late.findViewById(R.id.vip_code_detail_btn_use));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "激活码已使用".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(late.findViewById(R.id.vip_code_detail_btn_use).isClickable());
        assertTrue(((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getVipList().isEmpty());
    }
}
