/*
 * Exercises the personal-data screen for seeded user 13800000001. It shows the stored nickname,
 * sex and capital, and opens PersonalDataInfoActivity to edit a single field. Dialogs set sex,
 * capital and year, and the avatar flow runs from gallery pick through crop to upload. Each change
 * is checked on the server record, on the static MallApp.mLoginEntity and on the screen. Child
 * screens' results are fed back by hand through the Robolectric shadow.
 */
package com.aldetra.cattle.account;

import static com.aldetra.cattle.ContentSupport.next;
import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.PersonalDataActivity;
import com.aldetra.cattle.PersonalDataInfoActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.base.MallApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.app.AppServer;

/** Personal data shows the user, edits go through upDateInfo, the avatar is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {
    private static final String USER = "13800000001";

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn(USER);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsNicknameAndRefusesAnEmptyQq() {
        PersonalDataActivity data = start(PersonalDataActivity.class);
        assertEquals("牛老师", text(data, R.id.tv_name1));
        assertEquals("男", text(data, R.id.tv_personaldata_sex));
        assertEquals("21-50万", text(data, R.id.tv_personaldata_capital));

        data.findViewById(R.id.rl_person_qq).performClick();
        // The QQ editor opens with the intent the row click started, so it carries whatever extras
        // that row put in.
        PersonalDataInfoActivity qq = start(PersonalDataInfoActivity.class, next(data));
        // Confirming an empty QQ only toasts; the server value 10001 stays as it was.
        qq.findViewById(R.id.btn_persondata_ensusre).performClick();
        assertEquals("请输入QQ号", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", AppServer.user(USER).get("UserQq"));

        data.findViewById(R.id.rl_person_nickname).performClick();
        Intent edit = next(data);
        final PersonalDataInfoActivity nick = start(PersonalDataInfoActivity.class, edit);
        ((EditText) nick.findViewById(R.id.et_personaldatainfo_nickname)).setText("牛大师");
        nick.findViewById(R.id.btn_persondata_ensusre).performClick();
        TestSupport.waitFor(nick::isFinishing);
        assertEquals("牛大师", AppServer.user(USER).get("NickName"));
        // The result code is RESULT_CANCELED, yet the label shows the new name, so the screen
        // refreshes its display on return whatever the result code.
        shadowOf(data).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("牛大师", text(data, R.id.tv_name1));
    }

    @Test
    public void changesSexCapitalYearAndUploadsACroppedAvatar() {
        PersonalDataActivity data = start(PersonalDataActivity.class);
        data.findViewById(R.id.rl_person_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((RadioButton) sex.findViewById(R.id.gender_dialog_woman)).setChecked(true);
        assertEquals("女", text(data, R.id.tv_personaldata_sex));
        sex.findViewById(R.id.btn_dialog_ensusre).performClick();
        TestSupport.waitFor(() -> MallApp.mLoginEntity.getSex() == 2);
        assertEquals("2", AppServer.user(USER).get("Sex"));

        data.findViewById(R.id.rl_person_capital).performClick();
        Dialog capital = ShadowDialog.getLatestDialog();
        ((RadioButton) capital.findViewById(R.id.dialog_five)).setChecked(true);
        capital.findViewById(R.id.btn_dialog_capital_ensusre).performClick();
        TestSupport.waitFor(() -> "101-500万".equals(AppServer.user(USER).get("Capital")));
        assertEquals("101-500万", text(data, R.id.tv_personaldata_capital));

        data.findViewById(R.id.rl_person_year).performClick();
        Dialog year = ShadowDialog.getLatestDialog();
        ((DatePicker) year.findViewById(R.id.datePicker1)).updateDate(2009, 0, 1);
        year.findViewById(R.id.btn_dialog_ensusre).performClick();
        TestSupport.waitFor(() -> "2009".equals(MallApp.mLoginEntity.getYear()));
        assertEquals("2009", AppServer.user(USER).get("Year"));
        assertEquals("2009", text(data, R.id.tv_personaldata_year));

        data.findViewById(R.id.rl_person_avatar).performClick();
        // The gallery option starts an intent; feeding back a content URI makes the screen start a
        // crop intent next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_native_post).performClick();
        Intent gallery = next(data);
        shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = next(data);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result hands back a 300x300 bitmap in the data extra; after upload, the login
        // entity's logo path contains /Uploads/ and equals the server's Logo.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        TestSupport.waitFor(() -> MallApp.mLoginEntity.getLogo().contains("/Uploads/"));
        assertEquals(MallApp.mLoginEntity.getLogo(), AppServer.user(USER).get("Logo"));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }
}
