package com.dratetro.metaedit.dpw.util.i18n;

/**
 *	I18nException deals with any string lookup related exceptions that are generated as a result of calling I18n
 */
public class I18nException
    extends Exception {
  /**
   * Message stays null; checked, so callers must catch or declare it.
   */
  public I18nException() {

  }

  public I18nException(final String strMsg) {
    super(strMsg);
  }
}
