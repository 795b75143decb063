/*
 * Holds the user_id field, with Lombok generating its getter and setter.
 */
package com.dravivia.shunchef.ui.login.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegisterBean {
    private String user_id;
}
