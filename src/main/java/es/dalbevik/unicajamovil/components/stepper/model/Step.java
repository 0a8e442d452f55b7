/*
 * Contract for one stepper step: paired setters and getters for its status, type, title, subtitle,
 * description, message, hint and required flag. StepImpl fulfils it with plain fields, and the
 * interface adds no checks or ordering of its own.
 */
package es.dalbevik.unicajamovil.components.stepper.model;

import es.dalbevik.unicajamovil.components.stepper.enums.StepStatus;
import es.dalbevik.unicajamovil.components.stepper.enums.StepType;

public interface Step {

    void setStatus(StepStatus status);
    void setMessage(String message);
    void setDescription(String description);
    void setType(StepType type);

    void setTitle(String title);
    void setSubtitle(String subtitle);
    void setRequired(Boolean required);
    void setHint(String hint);

    String getHint();
    String getMessage();
    String getDescription();
    Boolean getRequired();
    StepStatus getStatus();
    String getTitle();
    String getSubtitle();
    StepType getType();
}
