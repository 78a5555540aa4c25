/*
 * Province, city and county picker built from a JSON array of provinces read from assets. execute
 * loads the data, turns the optional names into starting indices and shows the dialog. The dialog
 * body is three side-by-side wheels created in createBody. The three index fields are the shared
 * state: wheel listeners update them and reset the levels below, and onOkClicked turns them back
 * into objects for the listener.
 */
package net.solnevel.driftbottle.app.view.picker.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import net.solnevel.driftbottle.app.view.picker.adapter.ArrayWheelAdapter;
import net.solnevel.driftbottle.app.view.picker.common.TwoButtonPicker;
import net.solnevel.driftbottle.app.view.picker.entity.City;
import net.solnevel.driftbottle.app.view.picker.entity.County;
import net.solnevel.driftbottle.app.view.picker.entity.Province;
import net.solnevel.driftbottle.app.view.picker.listener.OnAddressPickedListener;
import net.solnevel.driftbottle.app.view.picker.listener.OnItemSelectedListener;
import net.solnevel.driftbottle.app.view.picker.provider.LabelProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择器，数据读自 assets/city.json
 */
public class AddressPicker extends TwoButtonPicker<LinearLayout> {

    private static final String ADDRESS_FILE = "city.json";

    /**
     * A hidden wheel still exists and keeps its index. With the province wheel hidden,
     * provinceIndex stays at the preset province or 0.
     */
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private AddressPickListener onAddressPickListener;
    private List<Province> provinces = new ArrayList<>();
    /**
     * Indices into provinces, into the chosen province's cities, and into the chosen city's
     * counties. Each must be reset whenever the level above it changes.
     */
    private int provinceIndex, cityIndex, countyIndex;
    /**
     * Kept as fields so the selection listeners can replace these wheels' adapters.
     */
    private WheelView cityView, countyView;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(AddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    /**
     * 读取地址数据，按名称（省、市、区县）预选后显示；数据读取失败时回调 onAddressInitFailed
     */
    public void execute(String... names) {
        try {
            provinces = loadProvinces();
        } catch (Exception e) {
            // Any read or parse error is handled in the same way as an empty file.
            provinces = null;
        }
        if (provinces == null || provinces.isEmpty()) {
            if (onAddressPickListener != null) {
                onAddressPickListener.onAddressInitFailed();
            }
            return;
        }
        // A missing or unknown name gives -1 from indexOf, which max turns into 0. For example,
        // execute("X", "Y") with no province labelled X selects province 0, then looks up Y among
        // that province's cities.
        provinceIndex = Math.max(0, indexOf(provinces, name(names, 0)));
        // This must follow the provinceIndex line because cities() reads it; in the same way,
        // counties() on the next line reads cityIndex.
        cityIndex = Math.max(0, indexOf(cities(), name(names, 1)));
        countyIndex = Math.max(0, indexOf(counties(), name(names, 2)));
        show();
    }

    private List<Province> loadProvinces() throws Exception {
        // The stream is closed in finally, whether parsing succeeds or throws.
        InputStream in = activity.getAssets().open(ADDRESS_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole file is buffered before it is decoded as UTF-8. This way a multi-byte
            // character split across two 4096-byte reads is still decoded correctly.
            return JSON.parseArray(out.toString("UTF-8"), Province.class);
        } finally {
            in.close();
        }
    }

    private static String name(String[] names, int i) {
        // Returns the trimmed name at position i, or null when names is null, is too short, or
        // holds null there.
        return names != null && names.length > i && names[i] != null ? names[i].trim() : null;
    }

    /**
     * Compares each label exactly and returns the first match, so duplicate names resolve to the
     * earliest entry. A null name gives -1.
     */
    private static int indexOf(List<? extends LabelProvider> areas, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getLabel())) {
                return i;
            }
        }
        return -1;
    }

    private List<City> cities() {
        // Relies on provinces being non-empty and on provinceIndex being in range; execute returns
        // before show when the list is empty.
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        // A province without cities yields an empty county list instead of indexing into it.
        return cities.isEmpty() ? new ArrayList<County>() : cities.get(cityIndex).getCounties();
    }

    @NonNull
    @Override
    protected LinearLayout createBody() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Each wheel gets weight 1, so the visible wheels share the width equally and a GONE wheel
        // takes no space.
        WheelView provinceView = newWheel(layout, hideProvince);
        cityView = newWheel(layout, false);
        countyView = newWheel(layout, hideCounty);

        // Each adapter is set before setSelectedIndex because setAdapter moves the wheel back to
        // row 0.
        provinceView.setAdapter(new ArrayWheelAdapter<>(provinces));
        provinceView.setSelectedIndex(provinceIndex);
        cityView.setAdapter(new ArrayWheelAdapter<>(cities()));
        cityView.setSelectedIndex(cityIndex);
        countyView.setAdapter(new ArrayWheelAdapter<>(counties()));
        countyView.setSelectedIndex(countyIndex);

        // 省变化时刷新市、区县；市变化时刷新区县
        provinceView.setOnItemSelectedListener(new OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int index, Object item) {
                provinceIndex = index;
                // The city wheel's new adapter starts at row 0, so the index is reset to match it.
                cityIndex = 0;
                cityView.setAdapter(new ArrayWheelAdapter<>(cities()));
                refillCounties();
            }
        });
        cityView.setOnItemSelectedListener(new OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int index, Object item) {
                // refillCounties reads this new cityIndex through counties(), so it must be set
                // first.
                cityIndex = index;
                refillCounties();
            }
        });
        countyView.setOnItemSelectedListener(new OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int index, Object item) {
                countyIndex = index;
            }
        });
        return layout;
    }

    private WheelView newWheel(LinearLayout layout, boolean hidden) {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSizeAutoFit(true);
        // Shows two rows above and two rows below the selected row.
        wheelView.setOffset(2);
        wheelView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        layout.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheelView;
    }

    private void refillCounties() {
        // The replaced county wheel restarts at row 0; without this reset, countyIndex could point
        // past the end of the new list.
        countyIndex = 0;
        countyView.setAdapter(new ArrayWheelAdapter<>(counties()));
    }

    @Override
    protected void onOkClicked() {
        if (onAddressPickListener == null) {
            return;
        }
        Province province = provinces.get(provinceIndex);
        List<City> cities = province.getCities();
        // A province without cities reports a null city.
        City city = cities.isEmpty() ? null : cities.get(cityIndex);
        List<County> counties = counties();
        // With hideCounty set, the county is reported as null even though countyIndex is still
        // tracked.
        County county = hideCounty || counties.isEmpty() ? null : counties.get(countyIndex);
        onAddressPickListener.onAddressPicked(province, city, county);
    }

    /**
     * 地址选择回调，另含数据初始化失败
     */
    public interface AddressPickListener extends OnAddressPickedListener {
        /**
         * Called from execute when the asset cannot be read or parsed, or contains no provinces;
         * the dialog is not shown in that case.
         */
        void onAddressInitFailed();
    }
}
