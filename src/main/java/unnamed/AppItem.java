package unnamed;

/**
 * One entry of the more-apps list, stored in preferences as JSON.
 */
public class AppItem {
    private String name;
    private String link;
    private String accountLink;
    private String iconLink;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return iconLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAccountLink(String accountLink) {
        this.accountLink = accountLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }
}
