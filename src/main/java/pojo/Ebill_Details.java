package pojo;

/**
 * The e-bill a Sendebill sends. Its callers only hold and pass it on, so it has no fields.
 */
public class Ebill_Details {

}
