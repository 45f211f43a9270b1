/*
 * Names the three batch processes an investment account can be registered for; getProcess returns
 * the same text as the constant's name.
 */
package com.torravio.invest.batch.helper;

public enum ProcessTypes {

    PAYMENT("PAYMENT"), 
    CLOSE_PROVISION("CLOSE_PROVISION"),
    MATURATION("MATURATION");
    
    private String process;

    ProcessTypes(String pProcess) {
        this.process = pProcess;
    }

    public String getProcess() throws Exception {
        return this.process;
    }
}
