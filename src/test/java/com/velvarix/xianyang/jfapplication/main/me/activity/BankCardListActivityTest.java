/*
 * Covers adding a bank card. The first test goes from the Me tab to the card list, scans a number
 * through the capture screen, binds the card with an SMS code and sees the list grow from one row
 * to two. Results are handed back by hand through receiveResult and callOnActivityResult, each to
 * the screen that started the one finishing. The second test checks number validation and the
 * refusal of a card that is already bound. user(0) shows the card state the server holds.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;

import org.junit.Test;
import com.jaredrummler.materialspinner.MaterialSpinner;
import org.robolectric.RuntimeEnvironment;

public class BankCardListActivityTest extends JobSupport {

    @Test
    public void aScannedCardIsBoundWithTheSmsCodeAndListed() throws Exception {
        // Grants the camera permission that the scan path needs before the screens start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        click(row(main, 3));
        BankCardListActivity cards = (BankCardListActivity) follow(nextStarted(main));
        RecyclerView rec = cards.findViewById(R.id.rec);
        waitUntil(() -> rec.getChildCount() == 1);
        assertEquals("中国银行", text(rec.getChildAt(0), R.id.tv_bankName));
        assertEquals("4567", text(rec.getChildAt(0), R.id.tv_cardNum));

        // rl_add uses startActivityIfNeeded (request 985), which Robolectric does not record: the screen is started here
        click(cards.findViewById(R.id.rl_add));
        AddBankCardActivity add = start(AddBankCardActivity.class);
        assertEquals("李明", text(add, R.id.et_name));
        waitUntil(() -> ((MaterialSpinner) add.findViewById(R.id.sp_bank)).getItems().size() == 3);
        click(add.findViewById(R.id.iv));
        Intent scan = nextStarted(add);
        CaptureActivity capture = (CaptureActivity) follow(scan);
        // The spaces typed here are gone once the number reaches the add screen, as the later
        // check on et_card shows.
        type(capture, R.id.et_card, "6222 0200 0000 5555 123");
        assertEquals("中国工商银行", text(capture, R.id.tv_bankName));
        click(capture.findViewById(R.id.btn_submit));
        assertTrue(capture.isFinishing());
        // The capture result is handed to the add screen together with the intent that started the
        // capture, so the request it answers matches.
        shadowOf(add).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("6222020000005555123", text(add, R.id.et_card));
        assertEquals("中国工商银行", text(add, R.id.sp_bank));

        type(add, R.id.et_phone, "13800000001");
        click(add.findViewById(R.id.btn_go));
        Intent codeIntent = nextStarted(add);
        // Index 1 is the card just created. It stays pending with status 0 until the code is
        // confirmed, and its id is the extra the code screen receives.
        JsonObject card = user(0).getAsJsonArray("bankCards").get(1).getAsJsonObject();
        assertEquals(0, card.get("status").getAsInt());
        assertEquals(card.get("id").getAsString(), codeIntent.getStringExtra("id"));
        BankSendCodeActivity send = (BankSendCodeActivity) follow(codeIntent);
        assertEquals("13800000001", text(send, R.id.tv_phone));
        click(send.findViewById(R.id.btn_code));
        waitUntil(() -> "验证码发送成功".equals(toastText()));
        String code = SERVER.lastCode("13800000001");
        // A value sure to differ from the sent code, so the first attempt fails.
        type(send, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(send.findViewById(R.id.btn_go));
        waitUntil(() -> "验证码错误".equals(toastText()));
        type(send, R.id.et_code, code);
        clickAgain(send.findViewById(R.id.btn_go));
        waitUntil(send::isFinishing);
        // The right code finishes the code screen with result 200 and sets the card's status to 1.
        assertEquals(200, shadowOf(send).getResultCode());
        assertEquals(1, card.get("status").getAsInt());

        // Returning 200 to the add screen makes it finish. Its result is then fed to the list
        // under request 985, which reloads the list to two rows.
        shadowOf(add).receiveResult(codeIntent, 200, null);
        assertTrue(add.isFinishing());
        shadowOf(cards).callOnActivityResult(985, shadowOf(add).getResultCode(), null);
        waitUntil(() -> rec.getChildCount() == 2);
        assertEquals("绑定成功", toastText());
        // The new row shows the last four digits of the bound number.
        assertEquals("5123", text(rec.getChildAt(1), R.id.tv_cardNum));
    }

    @Test
    public void theNumberIsCheckedNamesItsBankAndABoundOneIsRefused() {
        login(1, "2019010101", "123456");
        AddBankCardActivity add = start(AddBankCardActivity.class);
        click(add.findViewById(R.id.btn_go));
        assertEquals("请输入或识别银行卡号", toastText());
        // An eight-digit number is refused as invalid. The full nineteen-digit number passes and
        // fills in the bank spinner.
        type(add, R.id.et_card, "62166101");
        type(add, R.id.et_phone, "13800000001");
        clickAgain(add.findViewById(R.id.btn_go));
        assertEquals("请输入或识别合法银行卡号", toastText());
        type(add, R.id.et_card, "6216610100001234567");
        assertEquals("中国银行", text(add, R.id.sp_bank));
        clickAgain(add.findViewById(R.id.btn_go));
        waitUntil(() -> "该银行卡已绑定".equals(toastText()));
        // The refused bind adds no card, so the user still holds one.
        assertEquals(1, user(0).getAsJsonArray("bankCards").size());
    }
}
