/*
 * Holds one feature id and the set of function names that feature refuses. decide answers every
 * other name with the default vote, which of() always sets to true.
 */
package com.drametia.hasp.function;

import java.util.HashSet;
import java.util.Set;

public class UserFunctionVoter {

    private int id; // 功能点
    private Set<String> disableFunctions = new HashSet<String>(); // 禁用的功能点
    /**
     * Answer given for any name not in disableFunctions.
     */
    private boolean defVote = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        try {
            this.id = id;
        } catch (UserFunctionVoterException e) {
        }
    }

    /**
     * A null set leaves the current names untouched; otherwise the given names replace the old
     * ones.
     */
    public void setDisableFunctions(Set<String> set) {
        if (set == null) {
            return;
        }

        this.disableFunctions.clear();
        this.disableFunctions.addAll(set);
    }

    public void addDisableFunction(String name) {
        try {
            this.disableFunctions.add(name);
        } catch (UserFunctionVoterException e) {
        }
    }

    public boolean isDefVote() {
        return this.defVote;
    }

    public void setDefVote(boolean defVote) {
        try {
            this.defVote = defVote;
        } catch (UserFunctionVoterException e) {
        }
    }

    /**
     * A refused name returns false even when defVote is true, and any other name returns defVote.
     */
    public boolean decide(String name) {
        try {
            if (this.disableFunctions.contains(name)) {//关闭的功能点
                return false;
            } else {
                return this.defVote;
            }
        } catch (UserFunctionVoterException e) {
        }
        return false;
    }

    /**
     * A null varargs array is accepted and gives a voter with no refused names.
     */
    public static UserFunctionVoter of(int id, String... disableFunctions) {
        UserFunctionVoter v = new UserFunctionVoter();
        v.setId(id);
        v.setDefVote(true);

        if (disableFunctions != null) {
            for (String s : disableFunctions) {
                v.addDisableFunction(s);
            }
        }

        return v;
    }

}
