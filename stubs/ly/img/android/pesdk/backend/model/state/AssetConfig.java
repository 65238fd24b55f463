// Stand-in for img.ly PESDK/VESDK: assets per type.
package ly.img.android.pesdk.backend.model.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AssetConfig implements java.io.Serializable {
    private HashMap<String, AssetMap> maps = new HashMap<>();

    public AssetMap getAssetMap(Class<?> type) {
        if (!maps.containsKey(type.getName())) maps.put(type.getName(), new AssetMap());
        return maps.get(type.getName());
    }

    public static class AssetMap implements java.io.Serializable {
        private ArrayList<Object> items = new ArrayList<>();

        public AssetMap clear() { items.clear(); return this; }
        public AssetMap add(Object... assets) { items.addAll(Arrays.asList(assets)); return this; }
    }
}
