/*
 * Tests the address editor and its area picker against the stub server. The first test walks the
 * whole add flow. The editor starts SelectAreaActivity for a result, the province, city and
 * district lists are clicked through, and the picker's result is handed back by hand. Saving then
 * writes a row into the stub's addresses table. The other tests open the editor with extras for an
 * existing address, and try to save with no area chosen.
 */
package com.aldetra.cattle.my.address;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddOrEditAddressActivityTest {

    @Before
    public void server() {
        TestSupport.startServers();
        AppServer.reset();
    }

    /**
     * The clicked view is a fresh one built by the adapter for that row, and the position doubles
     * as the row id.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void picksTheAreaFromTheRegionListAndSavesTheAddress() {
        AddOrEditAddressActivity edit = Robolectric.setupActivity(AddOrEditAddressActivity.class);
        edit.findViewById(R.id.rl_address).performClick();
        // getNextStartedActivityForResult keeps the request, so the same intent can be handed to
        // receiveResult below.
        Intent pickArea = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(SelectAreaActivity.class.getName(), pickArea.getComponent().getClassName());

        final SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, pickArea).setup().get();
        final ListView provinces = (ListView) area.findViewById(R.id.province_list);
        TestSupport.waitFor(() -> provinces.getAdapter() != null);
        assertEquals("广东", provinces.getAdapter().getItem(1));
        // Province 0 is picked before province 1, so the header and the saved codes must reflect
        // the later pick.
        pick(provinces, 0);
        pick(provinces, 1);
        pick((ListView) area.findViewById(R.id.city_list), 1);
        // After province 1 and city 1, the header shows both names joined. The district pick at
        // row 0 then ends the picker.
        assertEquals("广东深圳市", ((TextView) area.findViewById(R.id.city_name)).getText().toString());
        pick((ListView) area.findViewById(R.id.area_list), 0);
        assertTrue(area.isFinishing());

        // Robolectric does not deliver one activity's result to another by itself, so the picker's
        // result code and intent are passed to the editor's pending request here.
        shadowOf(edit).receiveResult(pickArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("广东省深圳市市南山区", ((TextView) edit.findViewById(R.id.tv_addr)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) edit.findViewById(R.id.et_address)).setText("科技园1号");
        edit.findViewById(R.id.modify_add_save).performClick();
        TestSupport.waitFor(edit::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The editor finishes with result code 22. The newest stub row must hold the consignee and
        // the codes 2, 22 and 221 for province, city and district, not the names shown on screen.
        assertEquals(22, shadowOf(edit).getResultCode());
        List<Map<String, String>> rows = AppServer.rows("addresses");
        Map<String, String> saved = rows.get(rows.size() - 1);
        assertEquals("张三", saved.get("consignee"));
        assertEquals("2", saved.get("province"));
        assertEquals("22", saved.get("city"));
        assertEquals("221", saved.get("district"));
        assertFalse(AppServer.cleartext("M_order.update_address"));
    }

    @Test
    public void editingAnAddressShowsItsPhone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrEditAddressActivity.class)
                .putExtra("index", 0).putExtra("consignee", "张三").putExtra("mobile", "13900000009")
                .putExtra("address_id", "广东 深圳 南山区").putExtra("address", "科技园1号");
        Activity edit = Robolectric.buildActivity(AddOrEditAddressActivity.class, intent).setup().get();
        assertEquals("13900000009", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("广东省深圳市南山区", ((TextView) edit.findViewById(R.id.tv_addr)).getText().toString());
    }

    @Test
    public void savingWithoutAnAreaIsRefused() {
        Activity edit = Robolectric.setupActivity(AddOrEditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000009");
        // No area has been picked, so the save is refused with a toast even though name and phone
        // are filled.
        edit.findViewById(R.id.modify_add_save).performClick();
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());
    }
}
