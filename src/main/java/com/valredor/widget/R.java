package com.valredor.widget;

public final class R {

    public static final class attr {
        public static final int dropDownActiveIndicator = 2130772028;
        public static final int dropDownNormalIndicator = 2130772027;
        public static final int textActiveColor = 2130772030;
        public static final int textNormalColor = 2130772029;
    }

    public static final class color {
        public static final int background_color_black = 2131492873;
        public static final int divide = 2131492928;
        public static final int font_black_6 = 2131492933;
        public static final int font_black_content = 2131492934;
        public static final int font_gray = 2131492935;
        public static final int green = 2131492945;
        public static final int stand_bg = 2131492989;
        public static final int white = 2131493026;
        public static final int white_pressed = 2131493027;
    }

    public static final class drawable {
        public static final int ic_dropdown_actived = 2130838738;
        public static final int ic_dropdown_normal = 2130838739;
    }

    public static final class id {
        public static final int bottomLine = 2131559470;
        public static final int textView = 2131559248;
    }

    public static final class layout {
        public static final int dropdown_tab_button = 2130903298;
    }

    public static final class string {
        public static final int app_name = 2131099678;
    }

    public static final class styleable {
        public static final int[] FilterBar = {2130772027, 2130772028, 2130772029, 2130772030};
        public static final int FilterBar_dropDownActiveIndicator = 1;
        public static final int FilterBar_dropDownNormalIndicator = 0;
        public static final int FilterBar_textActiveColor = 3;
        public static final int FilterBar_textNormalColor = 2;
    }
}
