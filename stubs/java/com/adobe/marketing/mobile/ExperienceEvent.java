// Stand-in for the Adobe Experience Platform Edge extension (com.adobe.marketing.mobile:edge, not
// served): an event with its XDM data, built by ExperienceEvent.Builder.
package com.adobe.marketing.mobile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ExperienceEvent {
    private final Map<String, Object> xdm;

    private ExperienceEvent(Map<String, Object> xdm) {
        this.xdm = xdm;
    }

    public Map<String, Object> getXdmSchema() {
        return xdm;
    }

    public static final class Builder {
        private Map<String, Object> xdm = Collections.emptyMap();

        public Builder setXdmSchema(Map<String, Object> xdmSchema) {
            xdm = Collections.unmodifiableMap(new LinkedHashMap<>(xdmSchema));
            return this;
        }

        public ExperienceEvent build() {
            return new ExperienceEvent(xdm);
        }
    }
}
