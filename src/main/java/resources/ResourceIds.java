package resources;

public abstract class ResourceIds {

    /**
     * This field is not final, so any code can replace the id.
     */
    public static int resourceId = R.id.nav_host_fragment_content_main;
}
