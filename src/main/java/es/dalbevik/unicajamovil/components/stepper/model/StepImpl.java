/*
 * Plain mutable holder for Step: each setter stores its argument in the matching field and each
 * getter returns that field, with no validation or defaults. It is Serializable, and every field
 * type it holds (two enums, Strings and a Boolean) is serializable as well, so a whole step can be
 * written out.
 */
package es.dalbevik.unicajamovil.components.stepper.model;

import java.io.Serializable;

import es.dalbevik.unicajamovil.components.stepper.enums.StepStatus;
import es.dalbevik.unicajamovil.components.stepper.enums.StepType;

public class StepImpl implements Step, Serializable {

    /**
     * Fields are package-private and start as null; nothing requires any of them to be set before
     * they are read.
     */
    StepStatus status;
    StepType type;
    String title;
    String description;
    String message;
    String hint;
    String subtitle;

    /**
     * Boxed Boolean, so getRequired returns null rather than false when it was never set, and
     * unboxing that result directly throws NullPointerException.
     */
    Boolean required;
    
    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getHint() {
        return this.hint;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public Boolean getRequired() {
        return this.required;
    }

    @Override
    public StepStatus getStatus() {
        return this.status;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public StepType getType() {
        return type;
    }

    @Override
    public void setStatus(StepStatus status) {
        this.status = status;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setType(StepType type) {
        this.type = type;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setRequired(Boolean required) {
        this.required = required;
    }
}
