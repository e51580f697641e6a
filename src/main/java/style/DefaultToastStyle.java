package style;

import app.ui2.GradientToastStyle;

/**
 * The toast style ObteniaSdk.init hands to ToastUtils: app.ui2.GradientToastStyle under the name
 * ObteniaSdk imports.
 */
public class DefaultToastStyle extends GradientToastStyle {
}
