package cn.zaltelor.WeijingPop.YLFGB;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
