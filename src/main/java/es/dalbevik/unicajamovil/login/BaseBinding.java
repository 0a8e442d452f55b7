/*
 * Gives subclasses data-binding change notification by extending BaseObservable, and adds no
 * members of its own.
 */
package es.dalbevik.unicajamovil.login;

public abstract class BaseBinding extends androidx.databinding.BaseObservable{

}
