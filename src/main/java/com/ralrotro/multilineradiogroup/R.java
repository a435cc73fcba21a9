package com.ralrotro.multilineradiogroup;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int default_button = 2130903215;
        public static final int max_in_row = 2130903401;
        public static final int radio_buttons = 2130903433;
    }

    public static final class dimen {
        private dimen() {}

        public static final int radio_button_text_size = 2131099857;
    }

    public static final class id {
        private id() {}

        public static final int multi_line_radio_group_default_radio_button = 2131230916;
        public static final int multi_line_radio_group_default_table_layout = 2131230917;
        public static final int multi_line_radio_group_default_table_row = 2131230918;
    }

    public static final class layout {
        private layout() {}

        public static final int radio_button = 2131427415;
        public static final int table_layout = 2131427427;
        public static final int table_row = 2131427428;
    }

    public static final class styleable {
        private styleable() {}

        public static final int multi_line_radio_group_default_button = 0;
        public static final int multi_line_radio_group_max_in_row = 1;
        public static final int multi_line_radio_group_radio_buttons = 2;
        public static final int[] multi_line_radio_group = { 2130903215, 2130903401, 2130903433 };
    }
}
