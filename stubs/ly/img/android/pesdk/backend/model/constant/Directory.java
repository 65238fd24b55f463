// Stand-in for img.ly PESDK/VESDK: public folders (Environment names).
package ly.img.android.pesdk.backend.model.constant;

public enum Directory { DCIM }
