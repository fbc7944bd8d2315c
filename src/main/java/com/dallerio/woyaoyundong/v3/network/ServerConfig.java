/*
 * Holds the host tables for three server environments, each mapping a short service key to a base
 * URL built from a scheme, an optional prefix, a service subdomain and the environment's domain.
 * Each table is built lazily on first request through its getter and reused afterwards, so the
 * domain and prefix fields must be set before then. ServiceFactory picks one table, and the
 * ServerHost annotation on a service interface picks the key.
 */
package com.dallerio.woyaoyundong.v3.network;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class ServerConfig {

    /**
     * Public and mutable so callers can retarget an environment; the values are read only when the
     * matching table is built.
     */
    public static String secondaryDomain = "secondary.example";
    public static String primaryDomain = "primary.example";
    public static String localDomain = "localhost";
    /**
     * A prefix left empty gives hosts with no extra label in front of the service subdomain.
     */
    public static String secondaryPrefix = "";
    public static String primaryPrefix = "";
    public static String localPrefix = "";

    private static Map<String, String> secondaryHosts;
    private static Map<String, String> primaryHosts;
    private static Map<String, String> localHosts;


    /**
     * Rebuilds the table only when it is null or empty and otherwise returns the same map, so a
     * domain or prefix changed after the first call has no effect until the matching init method
     * runs again.
     */
    static Map<String, String> getSecondaryHosts() {
        if ((secondaryHosts == null) || secondaryHosts.isEmpty()) initSecondaryHosts();
        return secondaryHosts;
    }

    static Map<String, String> getPrimaryHosts() {
        if ((primaryHosts == null) || primaryHosts.isEmpty()) initPrimaryHosts();
        return primaryHosts;
    }

    static Map<String, String> getLocalHosts() {
        if ((localHosts == null) || localHosts.isEmpty()) initLocalHosts();
        return localHosts;
    }

    static void initSecondaryHosts() {
        // Appends a dot to a non-empty prefix that lacks one and writes it back to the field, so
        // "test" becomes "test." and the AUTH host starts with "test.auth."; a second run leaves
        // it unchanged.
        if (!TextUtils.isEmpty(secondaryPrefix) && !secondaryPrefix.endsWith(".")) secondaryPrefix = secondaryPrefix + ".";
        secondaryHosts = new HashMap();
        secondaryHosts.put("LOCAL", "http://localhost");
        // Keys do not always match the subdomain: TEN uses "tenant." and TRAIN uses "training.".
        secondaryHosts.put("AUTH", "http://" + secondaryPrefix + "auth." + secondaryDomain);
        secondaryHosts.put("PAY", "http://" + secondaryPrefix + "pay." + secondaryDomain);
        secondaryHosts.put("DD", "http://" + secondaryPrefix + "dd." + secondaryDomain);
        secondaryHosts.put("FACE", "http://" + secondaryPrefix + "face." + secondaryDomain);
        secondaryHosts.put("UAC", "http://" + secondaryPrefix + "uac." + secondaryDomain);
        secondaryHosts.put("TEN", "http://" + secondaryPrefix + "tenant." + secondaryDomain);
        secondaryHosts.put("ORDER", "http://" + secondaryPrefix + "order." + secondaryDomain);
        secondaryHosts.put("REPORT", "http://" + secondaryPrefix + "report." + secondaryDomain);
        secondaryHosts.put("TRANSFER", "http://" + secondaryPrefix + "transfer." + secondaryDomain);
        secondaryHosts.put("MATCH", "http://" + secondaryPrefix + "match." + secondaryDomain);
        secondaryHosts.put("TRAIN", "http://" + secondaryPrefix + "training." + secondaryDomain);
        secondaryHosts.put("WX", "http://" + secondaryPrefix + "wx." + secondaryDomain);
    }

    static void initPrimaryHosts() {
        if (!TextUtils.isEmpty(primaryPrefix) && !primaryPrefix.endsWith(".")) primaryPrefix = primaryPrefix + ".";
        primaryHosts = new HashMap();
        // LOCAL stays on plain http while every other primary host uses https.
        primaryHosts.put("LOCAL", "http://localhost");
        primaryHosts.put("AUTH", "https://" + primaryPrefix + "auth." + primaryDomain);
        primaryHosts.put("PAY", "https://" + primaryPrefix + "pay." + primaryDomain);
        primaryHosts.put("DD", "https://" + primaryPrefix + "dd." + primaryDomain);
        primaryHosts.put("FACE", "https://" + primaryPrefix + "face." + primaryDomain);
        primaryHosts.put("UAC", "https://" + primaryPrefix + "uac." + primaryDomain);
        primaryHosts.put("TEN", "https://" + primaryPrefix + "tenant." + primaryDomain);
        primaryHosts.put("ORDER", "https://" + primaryPrefix + "order." + primaryDomain);
        primaryHosts.put("REPORT", "https://" + primaryPrefix + "report." + primaryDomain);
        primaryHosts.put("TRANSFER", "https://" + primaryPrefix + "transfer." + primaryDomain);
        primaryHosts.put("MATCH", "https://" + primaryPrefix + "match." + primaryDomain);
        primaryHosts.put("TRAIN", "https://" + primaryPrefix + "training." + primaryDomain);
        // WX is fixed here and ignores both primaryPrefix and primaryDomain.
        primaryHosts.put("WX", "https://h5.primary.example");
    }

    static void initLocalHosts() {
        if (!TextUtils.isEmpty(localPrefix) && !localPrefix.endsWith(".")) localPrefix = localPrefix + ".";
        localHosts = new HashMap();
        localHosts.put("LOCAL", "http://localhost");
        localHosts.put("AUTH", "http://" + localPrefix + "auth." + localDomain);
        localHosts.put("PAY", "http://" + localPrefix + "pay." + localDomain);
        localHosts.put("DD", "http://" + localPrefix + "dd." + localDomain);
        localHosts.put("FACE", "http://" + localPrefix + "face." + localDomain);
        localHosts.put("UAC", "http://" + localPrefix + "uac." + localDomain);
        localHosts.put("TEN", "http://" + localPrefix + "tenant." + localDomain);
        localHosts.put("ORDER", "http://" + localPrefix + "order." + localDomain);
        localHosts.put("REPORT", "http://" + localPrefix + "report." + localDomain);
        localHosts.put("TRANSFER", "http://" + localPrefix + "transfer." + localDomain);
        localHosts.put("MATCH", "http://" + localPrefix + "match." + localDomain);
        localHosts.put("TRAIN", "http://" + localPrefix + "training." + localDomain);
        localHosts.put("WX", "http://" + localPrefix + "wx." + localDomain);
    }

    /**
     * Runtime retention is required because ServiceFactory reads the host key through reflection;
     * an annotation with no host value gets LOCAL.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ServerHost {
        String host() default "LOCAL";
    }
}
