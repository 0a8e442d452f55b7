/*
 * Abstract base for detail-list items: keeps a string value, empty by default, and a nullable
 * Boolean enabled flag, while each subclass returns one fixed TextStyle from getType.
 */
package es.dalbevik.unicajamovil.common.views.details;

import es.dalbevik.unicajamovil.login.BaseBinding;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public abstract class BaseDetailItem extends BaseBinding {

        String value = "";
        Boolean enabled;
        public abstract TextStyle getType();

        public void setValue(String value) {
            this.value = value;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public String getValue() {
            return value;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

    }
