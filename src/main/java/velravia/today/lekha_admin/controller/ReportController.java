/*
 * Registers a REST controller under the /api/v1/reports path, with Spring injecting a
 * ReportService into its single field.
 */
package velravia.today.lekha_admin.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.service.ReportService;

@RestController
@RequestMapping("/api/v1/reports")
public class ReportController {
	@Autowired
	private ReportService reportService;
}
