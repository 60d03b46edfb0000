/*
 * Drives the app's popups and the coupon dialog inside a FragmentActivity built by Robolectric, by
 * clicking their views directly. Each listener appends a string to chosen, and one assertion
 * checks the whole sequence. That sequence includes clicks that must report nothing.
 */
package com.talrivel.xuedu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.CouponActivityEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopChoiceTest {
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list and a
     * fresh activity.
     */
    private final List<String> chosen = new ArrayList<>();

    @Test
    public void sortPopReportsTheSortItsRowNames() {
        // the callers show sort1, sort2, sort4, sort3 for the ids 1..4
        int[] rowText = {0, R.string.sort1, R.string.sort2, R.string.sort4, R.string.sort3};
        SortPop pop = new SortPop(activity);
        // Maps each reported id to a label through rowText, so id 3 becomes sort4 and id 4 becomes
        // sort3. The assertion then requires that each row reports the id whose label it shows.
        pop.setOnSortClickListener(sortId -> chosen.add(activity.getString(rowText[sortId])));
        int[] rows = {R.id.sort_time_asc, R.id.sort_time_desc, R.id.sort_price_asc, R.id.sort_price_desc};
        for (int row : rows) {
            // Shown again on each pass, because the click must close the popup, as the check below
            // requires.
            pop.showPopupWindow(activity.getWindow().getDecorView());
            pop.findViewById(row).performClick();
            assertEquals(((TextView) pop.findViewById(row)).getText().toString(), chosen.get(chosen.size() - 1));
            assertFalse(pop.isShowing());
        }
    }

    @Test
    public void classificationPopReportsAllAFirstLevelOrASubject() {
        // Gson parses this lenient JSON: the category name maps to its subjects, each with an id,
        // a parent id and a name.
        VocationNewEntity entity = new Gson().fromJson("{entity:{'会计':[{id:11,parentId:1,subjectName:'初级会计'},"
                + "{id:12,parentId:1,subjectName:'中级会计'}]}}", VocationNewEntity.class);
        ClassificationPop pop = new ClassificationPop(activity, entity.getEntity(), "live");
        pop.setOnSubjectItemClickListener((id, name) -> chosen.add(id + name));
        ListView first = (ListView) pop.findViewById(R.id.classification_first);
        ListView second = (ListView) pop.findViewById(R.id.classification_second);
        // Required trace: first-list row 0 reports id 0 with the "live" all-row text, and row 1
        // only selects the category. Second-list row 2 reports the second subject, 12. Row 0
        // reports the parent id 1 with the category name, so subjects start at row 1.
        first.performItemClick(null, 0, 0);
        first.performItemClick(null, 1, 1);
        second.performItemClick(null, 2, 2);
        second.performItemClick(null, 0, 0);
        assertEquals("[0全部直播, 12中级会计, 1会计]", chosen.toString());
    }

    @Test
    public void filterPopReportsTypeKeyAndYearAndResetsToAll() {
        FilterPop pop = new FilterPop(activity);
        pop.setOnFilterOKClickListener((type, year) -> chosen.add(type + "/" + year));
        RadioGroup type = (RadioGroup) pop.findViewById(R.id.filter_type);
        RadioGroup year = (RadioGroup) pop.findViewById(R.id.filter_year);
        ((RadioButton) type.getChildAt(1)).setChecked(true);
        // The year is reported as the checked button's text, while type child 1 reports the key
        // VIDEO. Reset must bring both back to the all value before the second OK.
        RadioButton thisYear = (RadioButton) year.getChildAt(1);
        thisYear.setChecked(true);
        pop.findViewById(R.id.filter_ok).performClick();
        pop.findViewById(R.id.filter_reset).performClick();
        pop.findViewById(R.id.filter_ok).performClick();
        assertEquals("[VIDEO/" + thisYear.getText() + ", 全部/全部]", chosen.toString());
    }

    @Test
    public void confirmPopsReachTheirListeners() {
        // The unbind listener must receive the user id stored here, giving "unbind7".
        PreferencesUtils.putInt(activity, Constant.USERIDKEY, 7);
        UnBindingPop unBinding = new UnBindingPop(activity);
        unBinding.setOnUnBindClickListener(id -> chosen.add("unbind" + id));
        unBinding.findViewById(R.id.pop_ok).performClick();
        ClearCachePop clearCache = new ClearCachePop(activity);
        clearCache.setOnClearCacheListener(() -> chosen.add("clear"));
        // Cancel must not call the listener; only the OK click adds "clear".
        clearCache.findViewById(R.id.pop_cancel).performClick();
        clearCache.findViewById(R.id.pop_ok).performClick();
        assertEquals("[unbind7, clear]", chosen.toString());
    }

    @Test
    public void takeCouponDialogTakesOneOrTheWholeBatch() {
        CouponActivityEntity entity = new Gson().fromJson("{entity:[{couponCode:'C1',batchCode:'B1',name:'满减'},"
                + "{couponCode:'C2',batchCode:'B1',name:'新人'}]}", CouponActivityEntity.class);
        TakeCouponDialog dialog = new TakeCouponDialog();
        dialog.setCouponData(entity.getEntity());
        dialog.setOnTakeCouponListener(new TakeCouponDialog.OnTakeCouponListener() {
            @Override
            public void onTakeCoupon(String couponCode) {
                chosen.add(couponCode);
            }

            @Override
            public void onTakeAllCoupon(String batchCode) {
                chosen.add("all" + batchCode);
            }
        });
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "TakeCouponDialog");
        // Runs the pending fragment transaction, so that getView returns the dialog's view.
        ShadowLooper.idleMainLooper();
        ViewGroup list = (ViewGroup) dialog.getView().findViewById(R.id.coupon_list);
        // Row 1 must report its own coupon code, C2. Take-all must then report the batch code B1
        // once, not each coupon.
        list.getChildAt(1).findViewById(R.id.coupon_take).performClick();
        dialog.getView().findViewById(R.id.coupon_take_all).performClick();
        assertEquals("[C2, allB1]", chosen.toString());
    }
}
