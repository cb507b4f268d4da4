package com.belbeza.lucid.mobile.app.actions;

public class SubsetsAction {
    public SubsetsAction(android.app.Activity a, byte t) {}
    public void execute() {}
    public void doExecute() {}
}
