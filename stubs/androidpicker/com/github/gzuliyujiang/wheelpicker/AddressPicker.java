// Stand-in for AndroidPicker's wheel picker (com.github.gzuliyujiang.wheelpicker), which no registry serves: province, city and county wheels over the small address list that ships with it (res/raw/androidpicker_address.json).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.brisavia.jxb.R;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends LinkagePicker {

    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
        // Address data is read from a raw resource and parsed here in the constructor, before the
        // picker is shown; the library instead gets its data through an address loader and parser.
        wheelLayout.setData(new AddressProvider(load(activity)));
    }

    /** Province, city and county: the one mode there is. */
    public void setAddressMode(int addressMode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    @Override
    protected void onOk() {
        super.onOk();
        if (wheelLayout.getThirdItem() != null) {
            onAddressPickedListener.onAddressPicked((ProvinceEntity) wheelLayout.getFirstItem(),
                    (CityEntity) wheelLayout.getSecondItem(), (CountyEntity) wheelLayout.getThirdItem());
        }
    }

    // [{"name": province, "city": [{"name": city, "area": [county...]}...]}...]
    private static List<ProvinceEntity> load(Activity activity) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try (InputStream in = activity.getResources().openRawResource(R.raw.androidpicker_address)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity(p.getString("name"));
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityEntity city = new CityEntity(c.getString("name"));
                    JSONArray counties = c.getJSONArray("area");
                    for (int k = 0; k < counties.length(); k++) {
                        city.getCountyList().add(new CountyEntity(counties.getString(k)));
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("address data", e);
        }
        return provinces;
    }

    private static final class AddressProvider implements LinkageProvider {

        private final List<ProvinceEntity> provinces;

        AddressProvider(List<ProvinceEntity> provinces) {
            this.provinces = provinces;
        }

        @Override
        public boolean firstLevelVisible() {
            return true;
        }

        @Override
        public boolean thirdLevelVisible() {
            return true;
        }

        @Override
        public List<?> provideFirstData() {
            return provinces;
        }

        @Override
        public List<?> linkageSecondData(int firstIndex) {
            return provinces.get(firstIndex).getCityList();
        }

        @Override
        public List<?> linkageThirdData(int firstIndex, int secondIndex) {
            return provinces.get(firstIndex).getCityList().get(secondIndex).getCountyList();
        }

        @Override
        public int findFirstIndex(Object firstValue) {
            // This always gives 0, and so do the two methods below, so the wheels always start on
            // their first rows; the library's provider looks the given value up in its lists.
            return 0;
        }

        @Override
        public int findSecondIndex(int firstIndex, Object secondValue) {
            return 0;
        }

        @Override
        public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
            return 0;
        }
    }
}
