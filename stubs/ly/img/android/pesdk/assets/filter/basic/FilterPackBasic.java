// Stand-in for img.ly PESDK/VESDK: asset pack, reduced to its name.
package ly.img.android.pesdk.assets.filter.basic;

public class FilterPackBasic {
    public static String getFilterPack() { return "filter_basic"; }
}
