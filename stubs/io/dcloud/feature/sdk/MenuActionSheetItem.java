// Stand-in for the uni mini-program runtime's menu item (a host engine, not rebuilt): keeps its title and id.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {

    public final String title;

    public final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
