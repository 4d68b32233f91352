/*
 * Gson model of bank accounts: the outer response holds the list under "data", and each element
 * carries the name, holder, account number, IBAN and logo fields that callers read directly as
 * public fields.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

public class BankAccount {

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("data")
    @Expose
    private List<BankAccount> data = null;

    /**
     * The text fields start as "", so a key missing from the JSON leaves an empty string rather
     * than null; an explicit JSON null still overwrites them with null.
     */
    @SerializedName("bank_name")
    @Expose
    public String name="";

    @SerializedName("bank_username")
    @Expose
    public String username="";

    @SerializedName("bank_account_number")
    @Expose
    public String accountNumber="";

    @SerializedName("bank_iban")
    @Expose
    public String ibanNumber="";

    @SerializedName("bank_logo")
    @Expose
    public String bank_logo;

    @SerializedName("bank_logo_path")
    @Expose
    public String bank_logo_path;


    /**
     * Carries no Gson annotations and starts null.
     */
    public File logoImage = null;

    public List<BankAccount> getData() {
        return data;
    }

}
