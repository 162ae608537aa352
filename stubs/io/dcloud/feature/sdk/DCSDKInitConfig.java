// Stand-in for the uni mini-program runtime's init config (a host engine, not rebuilt): keeps what it is given.
package io.dcloud.feature.sdk;

import java.util.List;

/**
 * Builder offers only capsule and menu setters, unlike the uni mini-program SDK's builder, which
 * also has setEnableBackground.
 */
public class DCSDKInitConfig {

    public boolean capsule;

    public String menuDefFontSize, menuDefFontColor, menuDefFontWeight;

    public List<MenuActionSheetItem> menuActionSheetItems;

    public static class Builder {

        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            config.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            config.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            config.menuDefFontWeight = weight;
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            config.menuActionSheetItems = items;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
