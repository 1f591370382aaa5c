package com.appspot.inspired_rock_495.zennoRelService;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Base class for all ZennoRelService requests.
 */
public abstract class ZennoRelServiceRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public ZennoRelServiceRequest(ZennoRelService client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    // The client must be a ZennoRelService, so getAbstractGoogleClient can always cast it
    // back. The uriTemplate is resolved against that client's base URL.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @Key
  private String alt;

  /**
   * Selector specifying which fields to include in a partial response.
   */
  @Key
  private String fields;

  /**
   * API key.
   */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /**
   * Available to use for quota purposes for server-side applications.
   */
  @Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @Key
  private String userIp;

  /** Data format for the response. */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public ZennoRelServiceRequest<T> setAlt(String alt) {
    // Each setter returns this so query options can be chained before execute().
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public ZennoRelServiceRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /**
   * API key.
   */
  public String getKey() {
    return key;
  }

  /**
   * API key.
   */
  public ZennoRelServiceRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public ZennoRelServiceRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public ZennoRelServiceRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /**
   * Available to use for quota purposes for server-side applications.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /**
   * Available to use for quota purposes for server-side applications.
   */
  public ZennoRelServiceRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public ZennoRelServiceRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * The cast holds because the constructor accepts only a ZennoRelService.
   */
  @Override
  public final ZennoRelService getAbstractGoogleClient() {
    return (ZennoRelService) super.getAbstractGoogleClient();
  }

  /**
   * This only narrows the return type so chained calls keep the ZennoRelServiceRequest type.
   */
  @Override
  public ZennoRelServiceRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (ZennoRelServiceRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  /**
   * This narrows the return type for chaining. The headers are used in place of the request's
   * current headers.
   */
  @Override
  public ZennoRelServiceRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (ZennoRelServiceRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public ZennoRelServiceRequest<T> set(String parameterName, Object value) {
    return (ZennoRelServiceRequest<T>) super.set(parameterName, value);
  }
}
