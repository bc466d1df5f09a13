/*
 * Exposes one generated view id from the app's R class in a non-final static field.
 */
package resources;

import com.belbera.apps.countereasy.R;

public abstract class ResourceIds {

    public static int resourceId = R.id.nav_host_fragment_content_main;
}
