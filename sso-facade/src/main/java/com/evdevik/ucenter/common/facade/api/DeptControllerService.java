/*
 * HTTP contract with one endpoint: a GET on /feign/dept/sync, answered with a BaseResult holding a
 * Boolean.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/feign/dept")
public interface DeptControllerService {
    @GetMapping("/sync")
    BaseResult<Boolean> syncDept();
}
