/*
 * Holds a list of AccountDetail entries along with a nextKey string and a Position, each stored
 * and returned as given. Unlike most models here, it is not Serializable.
 */
package es.dalbevik.unicajamovil.model;

import java.util.List;

public class MovementList {
    private List<AccountDetail> accounts;

    /**
     * Stays null until set; nothing here derives it.
     */
    private String nextKey;

    private Position position;

    public void setAccounts(List<AccountDetail> accounts) {
        this.accounts = accounts;
    }

    public List<AccountDetail> getAccounts() {
        return accounts;
    }

    public void setPageSize(String  pgpag){

    }

    public String getNextKey() {
        return nextKey;
    }

    public void setNextKey(String nextKey) {
        this.nextKey = nextKey;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
