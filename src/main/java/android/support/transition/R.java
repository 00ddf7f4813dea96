package android.support.transition;

public final class R
{
    
    public static final class id
    {
        public static final int async = 2131230825;
        public static final int blocking = 2131230844;
        public static final int chronometer = 2131230858;
        public static final int forever = 2131231035;
        public static final int ghost_view = 2131231076;
        public static final int icon = 2131231082;
        public static final int icon_group = 2131231083;
        public static final int info = 2131231087;
        public static final int italic = 2131231099;
        public static final int line1 = 2131231105;
        public static final int line3 = 2131231106;
        public static final int normal = 2131231132;
        public static final int parent_matrix = 2131231140;
        public static final int right_icon = 2131231172;
        public static final int right_side = 2131231173;
        public static final int save_image_matrix = 2131231177;
        public static final int save_non_transition_alpha = 2131231178;
        public static final int save_scale_type = 2131231179;
        public static final int tag_transition_group = 2131231297;
        public static final int text = 2131231302;
        public static final int text2 = 2131231303;
        public static final int time = 2131231309;
        public static final int title = 2131231310;
        public static final int transition_current_scene = 2131231316;
        public static final int transition_layout_save = 2131231317;
        public static final int transition_position = 2131231318;
        public static final int transition_scene_layoutid_cache = 2131231319;
        public static final int transition_transform = 2131231320;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int notification_background = 2131231133;
        public static final int notification_main_column = 2131231134;
        public static final int notification_main_column_container = 2131231135;
    }
}
