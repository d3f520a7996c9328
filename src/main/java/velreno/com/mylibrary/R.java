package velreno.com.mylibrary;

public final class R {
    public final static class drawable{
        public static final int liang_icon=2130837754;
        public static final int default_img= 2130837673;
    }
    public final static class string{
        public static final int app_name=2131230824;
    }
}
