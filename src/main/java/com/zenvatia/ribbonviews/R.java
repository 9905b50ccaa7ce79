package com.zenvatia.ribbonviews;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bottom_height = 2130968727;
        public static final int bottom_padding = 2130968728;
        public static final int bottom_ribbonColor = 2130968729;
        public static final int bottom_text = 2130968730;
        public static final int bottom_textColor = 2130968731;
        public static final int bottom_textSize = 2130968732;
        public static final int cover = 2130969021;
        public static final int cover_alpha = 2130969022;
        public static final int cover_color = 2130969023;
        public static final int cover_text = 2130969024;
        public static final int cover_textColor = 2130969025;
        public static final int cover_textSize = 2130969026;
        public static final int cover_visibility = 2130969027;
        public static final int editText_editColor = 2130969094;
        public static final int editText_editHint = 2130969095;
        public static final int editText_editHintColor = 2130969096;
        public static final int editText_editSize = 2130969097;
        public static final int editText_paddingTop = 2130969098;
        public static final int editText_ribbonColor = 2130969099;
        public static final int editText_ribbonFocusColor = 2130969100;
        public static final int editText_ribbonLeftPadding = 2130969101;
        public static final int editText_ribbonSize = 2130969102;
        public static final int editText_ribbonText = 2130969103;
        public static final int fickle_cover = 2130969170;
        public static final int fickle_cover_second = 2130969171;
        public static final int fickle_delay = 2130969172;
        public static final int fickle_visibility = 2130969173;
        public static final int header_padding = 2130969235;
        public static final int header_ribbonColor = 2130969236;
        public static final int header_ribbonRadius = 2130969237;
        public static final int header_text = 2130969238;
        public static final int header_textColor = 2130969239;
        public static final int header_textSize = 2130969240;
        public static final int item_space = 2130969323;
        public static final int item_textSize = 2130969324;
        public static final int layoutManager = 2130969343;
        public static final int reverseLayout = 2130969715;
        public static final int show_bottom = 2130969759;
        public static final int show_header = 2130969760;
        public static final int spanCount = 2130969777;
        public static final int stackFromEnd = 2130969788;
        public static final int tag_padding_bottom = 2130969860;
        public static final int tag_padding_left = 2130969861;
        public static final int tag_padding_right = 2130969862;
        public static final int tag_padding_top = 2130969863;
        public static final int tag_ribbonColor = 2130969864;
        public static final int tag_ribbonRadius = 2130969865;
        public static final int tag_textColor = 2130969866;
        public static final int tag_textSize = 2130969867;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_38 = 2131099684;
        public static final int black_54 = 2131099685;
        public static final int black_87 = 2131099686;
        public static final int bright_lavender = 2131099693;
        public static final int colorAccent = 2131099707;
        public static final int colorPrimary = 2131099708;
        public static final int colorPrimaryDark = 2131099709;
        public static final int colorPrimaryLight = 2131099710;
        public static final int cover = 2131099722;
        public static final int md_light_blue_A700 = 2131100397;
        public static final int menuPrimary = 2131100399;
        public static final int pale_magenta_90 = 2131100470;

        private color() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165531;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165532;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165533;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int gradient = 2131231154;
        public static final int progress = 2131231300;
        public static final int rectangle_layout = 2131231301;

        private drawable() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362216;
        public static final int ribbonTag = 2131362483;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_ribbontaglistview = 2131558480;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int RibbonCoverLayout_cover = 0;
        public static final int RibbonCoverLayout_cover_alpha = 1;
        public static final int RibbonCoverLayout_cover_color = 2;
        public static final int RibbonCoverLayout_cover_text = 3;
        public static final int RibbonCoverLayout_cover_textColor = 4;
        public static final int RibbonCoverLayout_cover_textSize = 5;
        public static final int RibbonCoverLayout_cover_visibility = 6;
        public static final int RibbonEditText_editText_editColor = 0;
        public static final int RibbonEditText_editText_editHint = 1;
        public static final int RibbonEditText_editText_editHintColor = 2;
        public static final int RibbonEditText_editText_editSize = 3;
        public static final int RibbonEditText_editText_paddingTop = 4;
        public static final int RibbonEditText_editText_ribbonColor = 5;
        public static final int RibbonEditText_editText_ribbonFocusColor = 6;
        public static final int RibbonEditText_editText_ribbonLeftPadding = 7;
        public static final int RibbonEditText_editText_ribbonSize = 8;
        public static final int RibbonEditText_editText_ribbonText = 9;
        public static final int RibbonFickleCoverLayout_fickle_cover = 0;
        public static final int RibbonFickleCoverLayout_fickle_cover_second = 1;
        public static final int RibbonFickleCoverLayout_fickle_delay = 2;
        public static final int RibbonFickleCoverLayout_fickle_visibility = 3;
        public static final int RibbonLayout_bottom_height = 0;
        public static final int RibbonLayout_bottom_padding = 1;
        public static final int RibbonLayout_bottom_ribbonColor = 2;
        public static final int RibbonLayout_bottom_text = 3;
        public static final int RibbonLayout_bottom_textColor = 4;
        public static final int RibbonLayout_bottom_textSize = 5;
        public static final int RibbonLayout_header_padding = 6;
        public static final int RibbonLayout_header_ribbonColor = 7;
        public static final int RibbonLayout_header_ribbonRadius = 8;
        public static final int RibbonLayout_header_text = 9;
        public static final int RibbonLayout_header_textColor = 10;
        public static final int RibbonLayout_header_textSize = 11;
        public static final int RibbonLayout_show_bottom = 12;
        public static final int RibbonLayout_show_header = 13;
        public static final int RibbonTag_tag_padding_bottom = 0;
        public static final int RibbonTag_tag_padding_left = 1;
        public static final int RibbonTag_tag_padding_right = 2;
        public static final int RibbonTag_tag_padding_top = 3;
        public static final int RibbonTag_tag_ribbonColor = 4;
        public static final int RibbonTag_tag_ribbonRadius = 5;
        public static final int RibbonTag_tag_textColor = 6;
        public static final int RibbonTag_tag_textSize = 7;
        public static final int RibbonTagListView_item_space = 0;
        public static final int RibbonTagListView_item_textSize = 1;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
        public static final int[] RibbonCoverLayout = {R.attr.cover, R.attr.cover_alpha, R.attr.cover_color, R.attr.cover_text, R.attr.cover_textColor, R.attr.cover_textSize, R.attr.cover_visibility};
        public static final int[] RibbonEditText = {R.attr.editText_editColor, R.attr.editText_editHint, R.attr.editText_editHintColor, R.attr.editText_editSize, R.attr.editText_paddingTop, R.attr.editText_ribbonColor, R.attr.editText_ribbonFocusColor, R.attr.editText_ribbonLeftPadding, R.attr.editText_ribbonSize, R.attr.editText_ribbonText};
        public static final int[] RibbonFickleCoverLayout = {R.attr.fickle_cover, R.attr.fickle_cover_second, R.attr.fickle_delay, R.attr.fickle_visibility};
        public static final int[] RibbonLayout = {R.attr.bottom_height, R.attr.bottom_padding, R.attr.bottom_ribbonColor, R.attr.bottom_text, R.attr.bottom_textColor, R.attr.bottom_textSize, R.attr.header_padding, R.attr.header_ribbonColor, R.attr.header_ribbonRadius, R.attr.header_text, R.attr.header_textColor, R.attr.header_textSize, R.attr.show_bottom, R.attr.show_header};
        public static final int[] RibbonTag = {R.attr.tag_padding_bottom, R.attr.tag_padding_left, R.attr.tag_padding_right, R.attr.tag_padding_top, R.attr.tag_ribbonColor, R.attr.tag_ribbonRadius, R.attr.tag_textColor, R.attr.tag_textSize};
        public static final int[] RibbonTagListView = {R.attr.item_space, R.attr.item_textSize};

        private styleable() {
        }
    }
}
